/*
 * Lists the Maven repositories and plugins for an install, decoded from the JSON keys repositories
 * and plugins; a missing key decodes to an empty list.
 */
package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MavenInstallRecipe(
    @SerialName("repositories") val repositories: List<MavenRepository> = listOf(),
    @SerialName("plugins") val plugins: List<MavenPlugin> = listOf()
) {
    companion object
}
