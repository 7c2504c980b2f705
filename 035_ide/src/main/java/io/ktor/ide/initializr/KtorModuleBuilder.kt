package io.ktor.ide.initializr

import com.intellij.ide.util.projectWizard.ModuleBuilder
import com.intellij.ide.util.projectWizard.ModuleWizardStep
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.ui.configuration.ModulesProvider
import io.ktor.ide.initializr.json.ProjectSettings
import io.ktor.ide.initializr.json.SelectedProjectConfiguration
import io.ktor.ide.initializr.plugins.KtorPluginModel
import io.ktor.ide.initializr.plugins.KtorPluginsStep
import java.io.File

/**
 * The new-project wizard of Ktor projects: its steps choose the project's settings and plugins, and when the wizard
 * finishes, the generator service writes the project into the new module's content root.
 */
class KtorModuleBuilder : ModuleBuilder() {
  var projectSettings: ProjectSettings? = null

  /** The ids of the plugins chosen in the plugins step. */
  var selectedPluginIds: List<String> = emptyList()

  private val pluginModels = KtorPluginModel.Factory()

  override fun createWizardSteps(wizardContext: WizardContext, modulesProvider: ModulesProvider): Array<ModuleWizardStep> {
    // The builder serves every wizard; a new wizard starts with no plugin chosen.
    pluginModels.clearModels()
    selectedPluginIds = emptyList()
    val generatorAPI = KtorGeneratorWebAPI.getInstance()
    return arrayOf(KtorSettingsStep(this, generatorAPI), KtorPluginsStep(this, generatorAPI, pluginModels, wizardContext))
  }

  override fun setupRootModel(modifiableRootModel: ModifiableRootModel) {
    doAddContentEntry(modifiableRootModel)
    val settings = projectSettings ?: return
    val contentRoot = contentEntryPath ?: return
    KtorGeneratorWebAPI.getInstance().postGenerateProject(
      SelectedProjectConfiguration(settings, selectedPluginIds), File(contentRoot), EmptyProgressIndicator()
    )
  }
}
