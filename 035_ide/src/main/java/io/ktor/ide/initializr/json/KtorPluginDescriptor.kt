package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a plugin is added to a project: its code, the dependencies it needs and the build plugins it takes.
 */
@Serializable
data class KtorPluginDescriptor(
  @SerialName("id") val pluginId: String,
  @SerialName("name") val pluginName: String,
  @SerialName("short_description") val shortDescription: String = "",
  @SerialName("required_feature_ids") val requiredFeatures: List<String> = emptyList(),
  @SerialName("install_recipe") val installRecipe: FeatureInstallRecipe? = null,
  @SerialName("gradle_install") val gradleInstall: GradleInstallRecipe? = null,
  @SerialName("dependencies") var dependencies: List<BuildSystemDependency> = emptyList(),
  @SerialName("target") val pluginTarget: PluginTarget = PluginTarget.SERVER,
) {
  /**
   * Declared in the body, so kotlinx.serialization still reads and writes it as "maven_install",
   * but the data class's equals, hashCode, copy and toString ignore it. Every constructor field
   * with a default, such as target defaulting to SERVER, may be missing from the JSON.
   */
  @SerialName("maven_install")
  internal var mavenInstall: MavenInstallRecipe? = null
}

/**
 * A dependency a plugin needs; the version may be the "$ktor_version" placeholder, and a given versionValue overrides
 * it.
 */
@Serializable
data class BuildSystemDependency(
  @SerialName("group") val group: String,
  @SerialName("artifact") val artifact: String,
  @SerialName("version") val version: String? = null,
  @SerialName("version_value") val versionValue: String? = null,
)

/**
 * The Gradle repositories and plugins a plugin needs.
 */
@Serializable
data class GradleInstallRecipe(
  @SerialName("repositories") val repositories: List<MavenRepository> = emptyList(),
  @SerialName("plugins") val plugins: List<GradlePlugin> = emptyList(),
)

/**
 * A piece of code a plugin adds, and where it goes (one of the [Position] keys).
 */
@Serializable
data class CodeTemplate(
  @SerialName("position") val position: String,
  @SerialName("text") val text: String,
  @SerialName("required") val isRequired: Boolean = false,
)
