/*
 * A project service that owns the root of the in-memory Kubernetes file tree and a scratch
 * directory on disk. Both are named after the project's workspace id, or "default" for the default
 * project. The disk directory is created when the service is built and hands out temp files. On
 * dispose it is removed together with everything in it.
 */
package com.intellij.kubernetes.view.vfs

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.project.stateStore
import java.nio.file.Files
import java.nio.file.Path
import java.util.Comparator
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists

@Service(Service.Level.PROJECT)
class KubernetesVfsRoot(project: Project) : Disposable {

  val rootDirectory: KubernetesVirtualDirectory

  private val rootTempDirectory: Path

  init {
    val workspaceId = project.run {
      if (isDefault) {
        "default"
      }
      else {
        // Throws if the store has no workspace id, and the service then fails to be created.
        project.stateStore.projectWorkspaceId!!
      }
    }
    rootDirectory = KubernetesVirtualDirectory(workspaceId, null)
    rootTempDirectory = PathManager.getSystemDir().resolve("kubernetes").resolve(workspaceId)
    rootTempDirectory.createDirectories()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): KubernetesVfsRoot {
      return project.service<KubernetesVfsRoot>()
    }
  }

  /**
   * A null prefix or suffix is passed on to Files.createTempFile, which then uses its own
   * defaults.
   */
  fun createTempFile(prefix: String? = null, suffix: String? = null): Path {
    return Files.createTempFile(rootTempDirectory, prefix, suffix)
  }

  override fun dispose() {
    // deepest entries first, so directories are empty when they are deleted
    Files.walk(rootTempDirectory).use {
      it.sorted(Comparator.reverseOrder()).forEach { path ->
        path.deleteIfExists()
      }
    }
    rootTempDirectory.deleteIfExists()
  }

}
