/*
 * Holds one Maven plugin entry decoded with kotlinx.serialization; version and extra default to
 * null when the input omits them.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MavenPlugin(
    @SerialName("group") val group: String,
    @SerialName("artifact") val artifact: String,
    @SerialName("version") val version: String? = null,
    @SerialName("extra") val extra: String? = null
)
