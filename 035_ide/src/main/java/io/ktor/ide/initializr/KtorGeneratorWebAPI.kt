package io.ktor.ide.initializr

import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import io.ktor.ide.initializr.json.KtorMigrationUtil
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.KtorPluginDocumentation
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import io.ktor.ide.initializr.json.ProjectSettingsTemplate
import io.ktor.ide.initializr.json.SelectedProjectConfiguration
import java.io.File

/**
 * The Ktor project generator service: the settings a new project may take, the plugins of each Ktor version, their
 * documentation and descriptors, the latest migration, and the generation of a project.
 */
interface KtorGeneratorWebAPI {
  /**
   * The settings step reports an IOException from this as a failure to reach the service.
   */
  fun getSettingsTemplate(): ProjectSettingsTemplate?

  fun getPluginsList(ktorVersion: String): List<KtorPluginSearchResult>

  fun getPluginDocumentation(pluginId: String, pluginVersion: String): KtorPluginDocumentation?

  fun getLatestMigration(): KtorMigrationUtil?

  fun getPluginDescriptors(ktorVersion: String): List<KtorPluginDescriptor>

  /**
   * Writes the generated project under outputLocation; the wizard passes the new module's content
   * root.
   */
  fun postGenerateProject(projectConfiguration: SelectedProjectConfiguration, outputLocation: File, indicator: ProgressIndicator)

  companion object {
    // An application service, so one instance serves every project and every wizard.
    fun getInstance(): KtorGeneratorWebAPI = service()
  }
}
