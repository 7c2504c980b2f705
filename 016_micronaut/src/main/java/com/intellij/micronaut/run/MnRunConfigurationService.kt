/*
 * Creates a Micronaut run configuration for a module in the background, unless a matching one
 * already exists. createRunConfiguration launches a coroutine on the injected scope and resolves
 * the application class under a read action. It then checks existing configurations with
 * hasMnRunConfiguration, and only if none matches does it create and register one inside a write
 * action. The module can be disposed between these steps, so both the check and the write step
 * guard against that.
 */
package com.intellij.micronaut.run

import com.intellij.execution.RunManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.serviceContainer.AlreadyDisposedException
import com.intellij.util.concurrency.annotations.RequiresReadLock
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class MnRunConfigurationService(val cs: CoroutineScope) {
  companion object {
    private val LOG = Logger.getInstance(MnRunConfigurationService::class.java)
    internal val SERVER_CONFIGURATION_KEY = Key.create<MnServerConfiguration>("MICRONAUT_SERVER_CONFIGURATION")

    internal fun getInstance(project: Project) = project.getService(MnRunConfigurationService::class.java)
  }

  /**
   * The supplier is called only inside readAction. If it returns null, the coroutine ends without
   * creating anything.
   */
  internal fun createRunConfiguration(module: Module, @RequiresReadLock applicationClassSupplier: Supplier<String?>) {
    cs.launch {
      val appClass = readAction {
        applicationClassSupplier.get()
      } ?: return@launch

      if (hasMnRunConfiguration(module, appClass)) {
        return@launch
      }

      writeAction {
        // Disposal is checked again because the module can be disposed after the existence check
        // but before the write lock is acquired.
        if (module.isDisposed) {
          return@writeAction
        }
        doCreateRunConfiguration(module, appClass)
      }
    }
  }

  /**
   * Returns true when a Micronaut configuration runs the same class in this module, or in a module
   * that collectModulesDependsOn gathers for it. For example, a configuration for class A on
   * module M2 counts as existing for M1 when M2 is in that set.
   */
  private suspend fun hasMnRunConfiguration(module: Module, applicationClass: String): Boolean {
    return try {
      val project = module.project
      val allConfigs = RunManager.getInstance(project).getConfigurationsList(mnRunConfigurationType()).filterIsInstance<MnRunConfiguration>()
      for (config in allConfigs) {
        if (applicationClass != config.runClass) {
          continue
        }
        // Allows the scan to be cancelled between configurations whose class matches.
        checkCanceled()
        val configModule = config.configurationModule.module ?: continue
        if (configModule == module) {
          return true
        }

        val dependentModules = HashSet<Module>()
        ModuleUtilCore.collectModulesDependsOn(module, dependentModules)
        if (dependentModules.contains(configModule)) {
          return true
        }
      }
      false
    } catch (e: AlreadyDisposedException) {
      // report an existing configuration so that nothing is created for a disposed module
      LOG.trace("Cannot check if Micronaut run configuration exists: ${e.message}. Module is already disposed.")
      true
    }
  }

  private fun doCreateRunConfiguration(module: Module, applicationClass: String) {
    try {
      val project = module.project
      val runManager = RunManager.getInstance(project)
      // The empty name is temporary. It is replaced by suggestedName, and setUniqueNameIfNeeded
      // then makes the name unique if it clashes.
      val settings = runManager.createConfiguration("", mnRunConfigurationType().configurationFactories[0])
      val newRunConfig = settings.configuration as MnRunConfiguration
      newRunConfig.setModule(module)
      newRunConfig.mainClassName = applicationClass
      settings.name = newRunConfig.suggestedName()
      newRunConfig.setGeneratedName()
      runManager.setUniqueNameIfNeeded(settings)
      runManager.addConfiguration(settings)
      // The new configuration is selected only when it is the sole one in the project, so an
      // existing selection is not replaced.
      if (runManager.allSettings.size == 1) {
        runManager.setSelectedConfiguration(settings)
      }
    } catch (e: ProcessCanceledException) {
      // Cancellation is rethrown so that the catch-all below does not log it as an error.
      throw e
    } catch (t: Throwable) {
      LOG.error("Error creating Micronaut run configuration for module ${module.name}", t)
    }
  }
}
