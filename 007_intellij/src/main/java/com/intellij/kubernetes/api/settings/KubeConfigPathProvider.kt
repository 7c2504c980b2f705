/*
 * Supplies the default kube-config locations as an application service: subclasses give the set of
 * default paths, while the directory defaults to .kube under the user.home system property. The
 * companion getters look the service up on every access, so they return the registered
 * implementation's values, not this base class's.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import java.nio.file.Path
import java.util.SortedSet

/**
 * Un-project-able source of default kube-config location.
 * Provides paths to directory and file, does not actually verifies that those exist.
 */
abstract class KubeConfigPathProvider {

  internal abstract val defaultPaths: SortedSet<Path>

  open val defaultDirectoryPath: Path = Path.of(System.getProperty("user.home"), ".kube")

  /**
   * Computed on each read, so an override of defaultDirectoryPath also moves this file.
   */
  open val defaultKubeConfigFilePath: Path
    get() = defaultDirectoryPath.resolve("config")

  companion object {

    val service: KubeConfigPathProvider
      get() = service<KubeConfigPathProvider>()

    suspend fun getServiceAsync(): KubeConfigPathProvider =
      ApplicationManager.getApplication().serviceAsync<KubeConfigPathProvider>()

    val defaultDirectoryPath: Path
      get() = service.defaultDirectoryPath

    val defaultKubeConfigFilePath: Path
      get() = service.defaultKubeConfigFilePath

  }

}
