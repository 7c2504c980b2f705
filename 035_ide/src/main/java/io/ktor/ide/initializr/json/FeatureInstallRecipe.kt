/*
 * Bundles a feature's imports, test imports, optional install block and code templates, read from
 * snake_case JSON keys.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any missing key decodes to an empty list, or to null for the install block.
 */
@Serializable
data class FeatureInstallRecipe(
    @SerialName("imports")
    val imports: List<String> = emptyList(),
    @SerialName("test_imports")
    val testImports: List<String> = emptyList(),
    @SerialName("install_block")
    val installBlock: String? = null,
    @SerialName("templates")
    val templates: List<CodeTemplate> = emptyList()
)
