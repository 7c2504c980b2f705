/*
 * True when every source folder of every content entry is a test source, so a module with no
 * folders also counts.
 */
package com.intellij.microservices.ui.diagrams.utils

import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager

val Module.containsTestsOnly: Boolean
  get() = ModuleRootManager.getInstance(this).contentEntries.all { entry ->
    entry.sourceFolders.all { it.isTestSource }
  }
