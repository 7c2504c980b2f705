/*
 * Search scope that admits only files whose module is still in a set of modules, which callers can
 * shrink with removeFromConsideration so later searches skip those modules. Libraries are never
 * searched.
 */
package com.intellij.microservices.ui.diagrams.utils

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope

internal class TaperingScope(project: Project, modulesToProcess: Iterable<Module>) : GlobalSearchScope(project) {
  /**
   * A concurrent set lets modules be removed while other threads query contains.
   */
  private val myModulesToProcess = ConcurrentCollectionFactory.createConcurrentSet<Module>()

  init {
    myModulesToProcess.addAll(modulesToProcess)
  }

  override fun contains(file: VirtualFile): Boolean {
    // A file outside every module yields null here and is excluded.
    val module = ModuleUtilCore.findModuleForFile(file, project!!)
    return module != null && myModulesToProcess.contains(module)
  }

  fun removeFromConsideration(aModule: Module) {
    myModulesToProcess.remove(aModule)
  }

  override fun isSearchInModuleContent(aModule: Module): Boolean {
    return myModulesToProcess.contains(aModule)
  }

  override fun isSearchInLibraries(): Boolean {
    return false
  }

}
