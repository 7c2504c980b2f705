/*
 * Creates a Ktor run configuration for a module in the background, on the coroutine scope the
 * service receives. Both public entry points launch a coroutine that ends in generateAndSetup. One
 * takes the main class name directly, and the other first resolves it through a callback.
 * generateAndSetup checks the module and the existing configurations, then creates, names,
 * registers and possibly selects the configuration through the project's RunManager.
 */
package io.ktor.ide.run

import com.intellij.execution.RunManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import io.ktor.ide.hasKtorServerLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly

@Service(Service.Level.PROJECT)
class KtorRunConfigurationService(private val project: Project, private val cs: CoroutineScope) {

    /**
     * Resolves the main class name with [mainClassNameProvider] inside a smart read action
     * in the background and creates the run configuration unless no name is returned.
     */
    fun createRunConfiguration(module: Module, mainClassNameProvider: (Project) -> String?) {
        cs.launch {
            // The provider runs under a read lock, and only once indexes are available. A null
            // result ends the coroutine with nothing created.
            val mainClassName = smartReadAction(project) {
                mainClassNameProvider(project)
            } ?: return@launch

            generateAndSetup(module, mainClassName)
        }
    }

    /**
     * Creates the run configuration for [mainClassName] in the background.
     */
    fun createRunConfiguration(module: Module, mainClassName: String) {
        cs.launch {
            generateAndSetup(module, mainClassName)
        }
    }

    private suspend fun generateAndSetup(module: Module, mainClassName: String) {
        val runManager = RunManager.getInstance(project)
        val hasRequiredLibs = readAction { module.hasKtorServerLibrary() }
        // Any failed check leaves RunManager untouched. The existing-configuration check means a
        // second call for the same module adds no duplicate.
        if (module.isDisposed || !hasRequiredLibs || hasKtorRunConfiguration(runManager, module)) {
            return
        }

        val name = module.name
        val settings = runManager.createConfiguration(name, ktorRunConfigurationType().getDefaultConfigurationFactory())
        val configuration = settings.configuration as KtorRunConfiguration
        configuration.mainClassName = mainClassName
        configuration.setModule(module)
        // The suggested name replaces the module name passed above, and setUniqueNameIfNeeded then
        // changes it if it clashes with an existing configuration.
        settings.name = configuration.suggestedName()
        configuration.setGeneratedName()
        runManager.setUniqueNameIfNeeded(settings)

        runManager.addConfiguration(settings)
        // The new configuration is selected only when it is now the sole one, e.g. in a project
        // that had zero configurations before this add.
        if (runManager.allSettings.size == 1) {
            runManager.selectedConfiguration = settings
        }
    }

    /**
     * Matches by module equality across all configurations of the Ktor type.
     */
    private fun hasKtorRunConfiguration(runManager: RunManager, module: Module): Boolean =
        runManager.getConfigurationsList(ktorRunConfigurationType())
            .any { conf ->
                conf is KtorRunConfiguration &&
                        module == conf.configurationModule.module
            }

    @TestOnly
    fun getCoroutineScope(): CoroutineScope = cs

    companion object {

        fun getInstance(project: Project): KtorRunConfigurationService = project.service()
    }
}
