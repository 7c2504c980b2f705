// Stand-in for the Kotlin IDE plug-in's facet helpers: the stand-in host has no Kotlin facets, so a module
// implements no other module and is no test module.
package org.jetbrains.kotlin.idea.base.facet

import com.intellij.openapi.module.Module

fun Module.getImplementedModules(): List<Module> = emptyList()

fun Module.isTestModule(): Boolean = false

val Module.isMultiPlatformModule: Boolean
  get() = false
