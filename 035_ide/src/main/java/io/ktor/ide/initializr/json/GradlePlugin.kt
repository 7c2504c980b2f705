/*
 * Serializable Gradle plugin id and version, mapped by kotlinx.serialization to the JSON keys id
 * and version.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GradlePlugin(@SerialName("id") val id: String, @SerialName("version") val version: String)
