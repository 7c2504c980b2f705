/*
 * Downloads the log of a pod container or a deployment to a local file in the background, then
 * opens that file in an editor. Both public entry points wrap a type-specific API download call
 * and pass it to one generic routine that runs on the service's coroutine scope. That routine
 * first works out a target path from the logs settings, either through a save dialog on the EDT or
 * as nested directories under a configured or scratch root. It then downloads the log, refreshes
 * the virtual file system and opens the file on the EDT. When no path is chosen, nothing is
 * downloaded.
 */
package com.intellij.kubernetes.view.execution

import com.intellij.ide.scratch.RootType
import com.intellij.ide.scratch.ScratchFileService
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.scratch.KubernetesRootType
import com.intellij.kubernetes.view.settings.KubernetesLogsSettings
import com.intellij.kubernetes.view.vfs.sanitizeFileName
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.components.service
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.fileChooser.FileSaverDialog
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.concurrency.annotations.RequiresEdt
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1Pod
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Service(PROJECT)
class KubernetesLogsService(private val project: Project, private val coroutineScope: CoroutineScope) {
  companion object {
    fun getInstance(project: Project): KubernetesLogsService = project.service()
  }

  /**
   * The container name becomes an extra path segment, so each container's log gets its own
   * directory and its file is named after the container rather than the pod.
   */
  fun scheduleDownloading(apiModel: KubernetesApiModel, resource: V1Pod, container: V1Container, mapper: KubernetesResourceMapper<V1Pod, *>) =
    scheduleDownloading(apiModel, resource, mapper, container.name) { pod, path -> apiModel.downloadPodLog(pod, container, path) }

  fun scheduleDownloading(apiModel: KubernetesApiModel, resource: V1Deployment, mapper: KubernetesResourceMapper<V1Deployment, *>) =
    scheduleDownloading(apiModel, resource, mapper) { deployment, path -> apiModel.downloadDeploymentLog(deployment, path) }

  /**
   * Returns as soon as the coroutine is launched. If the path comes back null, as when the save
   * dialog is cancelled, the coroutine ends without downloading. The editor opens only if the file
   * can be found after the refresh.
   */
  private fun <T: KubernetesObject> scheduleDownloading(apiModel: KubernetesApiModel,
                                                        resource: T,
                                                        mapper: KubernetesResourceMapper<T, *>,
                                                        vararg additionalSegments: String,
                                                        download: suspend (T, Path) -> Unit) {
    coroutineScope.launch {
      val logFilePath = buildLogFilePath(resource, apiModel, mapper, *additionalSegments) ?: return@launch
      download(resource, logFilePath).also {
        // The download writes the file outside the virtual file system, so a refresh is needed
        // before the new file can be found and opened.
        VirtualFileManager.getInstance().refreshWithoutFileWatcher(true)
        LocalFileSystem.getInstance().refreshAndFindFileByNioFile(logFilePath)?.let {
          withContext(Dispatchers.EDT) {
            openLogFile(project, it)
          }
        }
      }
    }
  }

  private suspend fun <T: KubernetesObject> buildLogFilePath(resource: T, apiModel: KubernetesApiModel, mapper: KubernetesResourceMapper<T, *>, vararg additionalSegments: String): Path? {
    val logsSettings  = KubernetesLogsSettings.getInstance()
    // With timestamps enabled, the suffix is a dash followed by local date and time in
    // yyyyMMdd-HHmmss form, so repeated downloads don't share a name.
    val timestamp = if (logsSettings.timestampedLogName) "-${SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())}" else ""
    val metadata = resource.metadata!!
    // The !! assertions throw inside the coroutine if namespace or name is missing. Each segment
    // is sanitized so it is usable as a directory name.
    val segments = listOf(apiModel.currentContext, metadata.namespace!!, mapper.directoryName, metadata.name!!, *additionalSegments).map { it.sanitizeFileName() }
    // The last segment names the file. For context dev, namespace default, pod web and container
    // nginx without a timestamp, the file is nginx.log inside a directory also named nginx.
    val logFileName = segments.last() + timestamp + ".log"
    return buildLogFilePath(logsSettings, logFileName, segments)
  }

  /**
   * When the user is asked where to save, the segments are ignored and only the suggested file
   * name is used.
   */
  internal suspend fun buildLogFilePath(logsSettings: KubernetesLogsSettings, logFileName: String, segments: List<String>): Path? {
    if (logsSettings.askWhereToDownload) {
      val fileWrapper = withContext(Dispatchers.EDT) { createFileSaveDialog().save(logFileName) }
      return fileWrapper?.file?.toPath()
    }

    // A configured download path takes precedence. Otherwise the root path registered for the
    // Kubernetes scratch root type is used.
    val root: String = logsSettings.downloadPath ?:
        ScratchFileService.getInstance().getRootPath(RootType.findByClass(KubernetesRootType::class.java))

    // each segment becomes a nested directory below the root
    return segments.fold(Path.of(root)) { root, item -> root.resolve(item) }.resolve(logFileName.sanitizeFileName())
  }


  /**
   * Must be called on the EDT, which is why the caller wraps it in withContext(Dispatchers.EDT).
   */
  @RequiresEdt
  @Suppress("DialogTitleCapitalization")
  private fun createFileSaveDialog(): FileSaverDialog {
    val dialog = FileSaverDescriptor(KubernetesBundle.message("KubernetesPodContainerDownloadLogAction.title"), "")
    val dialogFactory = FileChooserFactory.getInstance()
    return dialogFactory.createSaveFileDialog(dialog, project)
  }
}

/** Opens the downloaded log [file] in an editor. */
internal fun openLogFile(project: Project, file: VirtualFile) {
  // The true argument asks the editor to take focus.
  FileEditorManager.getInstance(project).openFile(file, true)
}
