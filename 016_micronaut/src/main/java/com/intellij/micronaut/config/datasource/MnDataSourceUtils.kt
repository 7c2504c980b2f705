package com.intellij.micronaut.config.datasource

import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Whether the module (or, without one, the project) uses Micronaut. */
fun hasMicronaut(module: Module?, project: Project?): Boolean =
  if (module != null) MicronautUtils.hasMicronautLibrary(module) else MicronautUtils.hasMicronautLibrary(project)

/**
 * Both would compile to hasMicronaut(Module, Project) in one file class; the JVM name keeps them
 * apart.
 */
@JvmName("moduleHasMicronaut")
fun Module?.hasMicronaut(project: Project?): Boolean = hasMicronaut(this, project)
