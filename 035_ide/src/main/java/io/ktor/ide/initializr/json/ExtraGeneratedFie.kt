/*
 * Pairs an extra file's relative path with its text; both JSON keys are required because neither
 * field has a default.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtraGeneratedFie(
    @SerialName("relative_path")
    val relativePath: String,
    @SerialName("content")
    val fileContent: String
)
