package com.intellij.micronaut

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Whether the Micronaut libraries that the support depends on are in a project or module, by a marker class of each.
 */
object MicronautUtils {
  /**
   * The presence of this annotation class is taken as the sign that the Micronaut library is
   * there.
   */
  private const val MICRONAUT_MARKER = "io.micronaut.context.annotation.Bean"

  @JvmStatic
  fun hasMicronautLibrary(project: Project?): Boolean = project != null && JavaLibraryUtil.hasLibraryClass(project, MICRONAUT_MARKER)

  @JvmStatic
  fun hasMicronautLibrary(module: Module?): Boolean = module != null && JavaLibraryUtil.hasLibraryClass(module, MICRONAUT_MARKER)

  /**
   * Jakarta and javax inject are checked apart; a module may have either or both.
   */
  @JvmStatic
  fun hasJakartaInject(module: Module?): Boolean = module != null && JavaLibraryUtil.hasLibraryClass(module, "jakarta.inject.Inject")

  @JvmStatic
  fun hasJavaxInject(module: Module?): Boolean = module != null && JavaLibraryUtil.hasLibraryClass(module, "javax.inject.Inject")

  /**
   * Unlike the other checks, this one takes no null project.
   */
  @JvmStatic
  fun hasMicronautCache(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.cache.annotation.Cacheable")

  /** Whether the module runs Micronaut's HTTP server (the micronaut-http-server artifact). */
  @JvmStatic
  fun hasMicronautHttpServerJar(module: Module?): Boolean =
    module != null && JavaLibraryUtil.hasLibraryJar(module, "io.micronaut:micronaut-http-server")
}
