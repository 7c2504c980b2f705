/*
 * Serializable group record; only name is required, and the other four fields default to null when
 * absent.
 */
package io.ktor.ide.configurations.meta.key.parser.model

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    private val name: String,
    private val type: String? = null,
    private val description: String? = null,
    private val sourceType: String? = null,
    private val sourceMethod: String? = null
) {
    /**
     * The serialization plugin adds serializer() to this companion.
     */
    companion object
}
