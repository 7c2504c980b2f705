package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.markDirtyAndRefresh
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.platform.util.progress.forEachWithProgress
import com.intellij.platform.util.progress.reportSequentialProgress
import java.util.concurrent.CancellationException

val LOG: Logger = logger<ContextsTreeDialog>()

/**
 * Blocks the caller under a modal progress dialog until contexts are read. Returns only contexts
 * from files that passed the configuration check.
 */
fun readContexts(project: Project, kubeConfigFilesGetter: suspend () -> Collection<VirtualFile>): Collection<Context> =
  runWithModalProgressBlocking(project, KubernetesBundle.message("group.Kubernetes.AddContexts.getting.contexts.progressTitle")) {
    reportSequentialProgress(100) { reporter ->
      val kubeConfigFiles = reporter.nextStep(33) { kubeConfigFilesGetter() }
      markDirtyAndRefresh(kubeConfigFiles)
      val apiProvider = KubernetesApiProvider.getInstanceAsync(project)
      val validConfigPaths = mutableSetOf<VirtualFile>()
      reporter.nextStep(66) {
        // keep only the config files that pass the configuration check
        kubeConfigFiles.forEachWithProgress { file ->
          try {
            apiProvider.checkConfiguration(file)
            validConfigPaths.add(file)
          }
          catch (ce: CancellationException) {
            // Rethrown so cancelling the dialog stops the work and is not logged as an invalid
            // file.
            throw ce
          }
          catch (e: Exception) {
            // A failing file is logged and skipped, so the remaining files are still read.
            LOG.info(e.message)
          }
        }
      }
      reporter.nextStep(100) {
        val (configuration, exceptions) = apiProvider.readConfiguration(validConfigPaths)
        // Read errors are logged, while the contexts that were read are still returned.
        exceptions.forEach { exception -> LOG.error(exception) }
        configuration.contexts.values
      }
    }
  }
