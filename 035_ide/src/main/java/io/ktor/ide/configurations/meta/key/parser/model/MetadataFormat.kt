package io.ktor.ide.configurations.meta.key.parser.model

import kotlinx.serialization.Serializable

/**
 * Represents the content format of configuration metadata files.
 */
@Serializable
internal data class MetadataFormat(
    val groups: List<Group> = emptyList(),
    val properties: List<Property> = emptyList(),
    val hints: List<Hint> = emptyList()
)
