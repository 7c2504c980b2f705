/*
 * Runs as a suspend block that asks for the editor's cluster model, downloads its OpenAPI document
 * and custom resource definitions into per-context files under the IDE system directory, and
 * publishes each file's spec info through the two shared atomic references. After both downloads
 * the manager's cluster spec availability is built from a null error. The exception handler
 * instead builds it from the throwable, logs a warning and, when event log reporting is on, posts
 * a notification.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.ui.createModelLoadingErrorNotification
import com.intellij.kubernetes.view.vfs.sanitizeFileName
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.vfs.LocalFileSystem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicReference

/**
 * Downloads the OpenAPI spec and the custom resource definitions of the current cluster context
 * into the system directory and stores the resulting spec infos.
 */
internal class KubernetesSpecManagerPrepareSpecsClosure1x2x1x2(
  val manager: KubernetesSpecManager,
  val reportToEventLog: Boolean,
  val mainApiSpec: AtomicReference<ExternalSpecInfo?>,
  val mainCrdSpec: AtomicReference<ExternalSpecInfo?>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
      manager.clusterSpecAvailabilityInfo = manager.makeAvailabilityInfo(throwable)
      if (reportToEventLog) {
        createModelLoadingErrorNotification(KubernetesBundle.message("KubernetesModelProvider.model.cluster.spec.loading.error",
                                                                     (throwable.message ?: throwable)))
          .notify(manager.project)
      }
      LOG.warn("Unable to retrieve spec from cluster", throwable)
    }
    withContext(exceptionHandler) {
      val model = KubernetesApiProvider.getInstanceAsync(manager.project).findModelForEditor()
      // Without a model the block does nothing, so the references and the availability info keep
      // their previous values.
      model?.run {
        // Both file names start with this name, so each context gets its own pair of files; a
        // sanitized name of prod gives prod.openapi.json and prod.crd.yaml.
        val contextName = currentContext.sanitizeFileName()
        val dir = Path.of(PathManager.getSystemPath(), "kubernetes", "cluster-spec")
        // The downloads write into this directory, so it must exist first; an existing directory
        // is left as it is.
        Files.createDirectories(dir)
        dir.resolve("${contextName}.openapi.json").apply {
          model.downloadOpenApi(this)
          // Refreshing makes the virtual file system see the file just written; if it is still not
          // found, the reference is set to null.
          mainApiSpec.set(refreshAndFindSpecInfo(contextName, this))
        }
        dir.resolve("${contextName}.crd.yaml").apply {
          model.downloadCustomResourceDefinitions(this)
          mainCrdSpec.set(refreshAndFindSpecInfo(contextName, this))
        }
        // Reached only when a model was found and neither download threw.
        manager.clusterSpecAvailabilityInfo = manager.makeAvailabilityInfo(null)
      }
    }
  }

  private fun refreshAndFindSpecInfo(contextName: String, path: Path): ExternalSpecInfo? =
    LocalFileSystem.getInstance().refreshAndFindFileByNioFile(path)
      ?.let { ExternalSpecInfo(it, contextName) }

}
