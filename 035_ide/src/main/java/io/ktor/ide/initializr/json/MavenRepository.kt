/*
 * Holds a required repository id and url, read by kotlinx.serialization under keys of the same
 * names.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MavenRepository(
    @SerialName("id") val id: String,
    @SerialName("url") val url: String
)
