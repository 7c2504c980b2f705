/*
 * Three required strings (description, usage, options) serialized by kotlinx.serialization under
 * JSON keys of the same names.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KtorFeatureDocumentation(
    @SerialName("description") val description: String,
    @SerialName("usage") val usage: String,
    @SerialName("options") val options: String
)
