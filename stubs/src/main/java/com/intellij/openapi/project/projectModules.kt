// Stand-in for the host platform's Project.modules.
@file:JvmName("ProjectModulesKt")

package com.intellij.openapi.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager

/** The project's modules. */
val Project.modules: Array<Module>
    get() = ModuleManager.getInstance(this).modules
