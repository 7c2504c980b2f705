/*
 * A test-only provider of kubeconfig locations, with no default paths and a default directory that
 * is a new temporary directory made on first access.
 */
package com.intellij.kubernetes.api.settings

import java.nio.file.Files
import java.nio.file.Path
import java.util.SortedSet
import java.util.TreeSet

import org.jetbrains.annotations.TestOnly

@TestOnly
internal class MockKubeConfigPathProvider : KubeConfigPathProvider() {
  override val defaultDirectoryPath: Path by lazy {
    Files.createTempDirectory("kube")
  }

  override val defaultPaths: SortedSet<Path>
    get() = TreeSet()
}
