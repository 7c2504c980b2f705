package com.intellij.quarkus

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Whether a module or project uses Quarkus: the Quarkus runtime is on its class path.
 */
object QuarkusUtils {
  const val QUARKUS_RUNTIME_CLASS: String = "io.quarkus.runtime.Quarkus"

  /**
   * A null module counts as not using Quarkus, with no library lookup.
   */
  @JvmStatic
  fun hasQuarkusLibrary(module: Module?): Boolean = module != null && JavaLibraryUtil.hasLibraryClass(module, QUARKUS_RUNTIME_CLASS)

  @JvmStatic
  fun hasQuarkusLibrary(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, QUARKUS_RUNTIME_CLASS)
}
