/*
 * Feeds the Quarkus starter machinery an extensions catalog for an existing module, pinned to one
 * framework version. loadServerOptions fetches JSON from the server's /api/extensions endpoint. It
 * returns a single version entry built from qsVersion and marked as a snapshot, along with
 * categories parsed from that JSON. Parsing keeps the server's category order and skips Kotlin,
 * Scala and the "Alternative languages" category. It marks an extension as existing when the
 * module already declares the same group and artifact.
 */
package com.intellij.quarkus.run.extensions

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.intellij.ide.starters.shared.LibraryLink
import com.intellij.ide.starters.shared.LibraryLinkType
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.microservices.jvm.dependencies.FrameworkDependency
import com.intellij.microservices.jvm.dependencies.FrameworkDependencyCoordinates
import com.intellij.microservices.jvm.dependencies.FrameworkModuleBuilder
import com.intellij.microservices.jvm.dependencies.FrameworkVersion
import com.intellij.microservices.jvm.dependencies.Version
import com.intellij.microservices.jvm.starters.WebStarterContext
import com.intellij.microservices.jvm.starters.WebStarterDependencyCategory
import com.intellij.microservices.jvm.starters.WebStarterFrameworkVersion
import com.intellij.microservices.jvm.starters.WebStarterServerOptions
import com.intellij.openapi.module.Module
import com.intellij.quarkus.starter.QuarkusModuleBuilder
import com.intellij.ide.starters.shared.StarterWizardSettings

class QsExtensionsModuleBuilder(
  private val module: Module,
  private val qsVersion: String,
) : FrameworkModuleBuilder, QuarkusModuleBuilder() {

  init {
    // Extra properties in the server's JSON are ignored instead of failing deserialization.
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  }

  override fun isVersionAvailable(frameworkVersion: WebStarterFrameworkVersion): Boolean {
    // Only an exact title match counts, so "3.8.1" matches "3.8.1" but not "3.8".
    return frameworkVersion.title == qsVersion
  }

  override fun loadServerOptions(serverUrl: String): WebStarterServerOptions {
    val metadata = loadMetadata(serverUrl)
    val version = Version.parse(qsVersion)
    // The raw qsVersion string serves as both the id and the title of the only offered version.
    return WebStarterServerOptions(
      frameworkVersions = listOf(FrameworkVersion(qsVersion, qsVersion, version, snapshot = true)),
      dependenciesPerCategory = parseDependencies(metadata),
    )
  }

  override val settings: StarterWizardSettings
    get() = starterSettings
  override val context: WebStarterContext
    get() = starterContext

  private fun loadMetadata(serverUrl: String): JsonNode {
    val mimeType = "application/json"
    val path = "/api/extensions"

    // Stripping a trailing slash makes "base/" and "base" both resolve to "base/api/extensions".
    val url = serverUrl.removeSuffix("/") + path
    return loadJsonData(url, mimeType)
  }

  private fun parseDependencies(metadata: JsonNode): List<WebStarterDependencyCategory> {
    // A linked map keeps categories in the order they are first seen in the metadata.
    val categories = linkedMapOf<String, QuarkusDependencyCategory>()
    val declaredDependencies = DependencyModifierService.getInstance(module.project).declaredDependencies(module)

    for (dependencyObject in metadata) {
      val id = dependencyObject["id"].asText()
      val name = dependencyObject["name"].asText()
      if (name.equals("Kotlin", ignoreCase = true) || name.equals("Scala", ignoreCase = true)) continue
      val description = dependencyObject.getNullable("description")?.asText()
      // The id is expected as "group:artifact". Segments after the second are ignored, and an id
      // without a colon throws.
      val (group, artifact) = id.split(":")
      // This compares only group and artifact against the module's declared dependencies, so a
      // declared dependency with a different version still counts as existing.
      val exists = declaredDependencies.any { it.coordinates.groupId == group && it.coordinates.artifactId == artifact }
      val guideLink = dependencyObject.getNullable("guide")?.asText()
      val links = if (guideLink != null) listOf(LibraryLink(LibraryLinkType.GUIDE, guideLink)) else emptyList()

      val categoryName = dependencyObject["category"].asText()
      // This check comes after the fields are read, so an entry in this category is still fully
      // parsed before it is skipped.
      if (categoryName.equals("Alternative languages", ignoreCase = true)) continue
      val category = categories.getOrPut(categoryName) { QuarkusDependencyCategory(categoryName) }
      category.extensions.add(
        FrameworkDependency(
          id,
          name,
          description,
          links,
          exists,
          coordinates = FrameworkDependencyCoordinates(group, artifact, version = null, scope = null)
        )
      )
    }
    return categories.values.toList()
  }
}
