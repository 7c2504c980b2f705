/*
 * Builds the default kube-config paths from the KUBECONFIG environment variable, split on the
 * platform path separator with blank entries dropped; only when the variable is unset does it fall
 * back to the provider service's default config file.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.util.EnvironmentUtil
import java.io.File
import java.nio.file.Path
import java.util.SortedSet
import java.util.TreeSet

internal class KubeConfigPathProviderImpl : KubeConfigPathProvider() {

  override val defaultPaths: SortedSet<Path>
    get() = TreeSet<Path>().also { paths ->
      getEnvironmentPaths()?.let {
        paths.addAll(it)
      } ?: paths.add(KubeConfigPathProvider.defaultKubeConfigFilePath)
    }

  private fun getEnvironmentPaths(): Set<Path>? {
    val environmentPath = EnvironmentUtil.getValue("KUBECONFIG") ?: return null
    return environmentPath.splitToSequence(File.pathSeparatorChar)
      .filter { it.isNotBlank() }
      .map { Path.of(it) }
      .toSet()
  }

}
