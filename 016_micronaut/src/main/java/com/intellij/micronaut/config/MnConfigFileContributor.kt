package com.intellij.micronaut.config

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.micronaut.config.MnConfigValueSearcher.MnConfigValueResult
import com.intellij.micronaut.config.MnConfigValueSearcher.MnConfigValueSearchParams
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.util.Processor

/**
 * A format of Micronaut config files (extension point `com.intellij.micronaut.configFileContributor`): which files of a
 * module are config files of the format, and how keys and values are found in them.
 */
abstract class MnConfigFileContributor(val fileType: FileType) {
  abstract fun findKey(psiFile: PsiFile, key: String): PsiElement?

  abstract fun findMatchingKeys(psiFile: PsiFile, prefix: String): Collection<PsiElement>

  abstract fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement>

  /** Passes the values of the searched key in the file to the processor; false when the processor stopped the search. */
  abstract fun processConfigValues(params: MnConfigValueSearchParams, processor: Processor<in MnConfigValueResult>): Boolean

  /**
   * The config files of this format directly in the module's source roots (application, bootstrap, and their
   * environment variants such as application-dev); those in test roots only when [includeTests] is set.
   */
  fun findConfigFiles(module: Module, includeTests: Boolean): List<VirtualFile> {
    val fileIndex = ModuleRootManager.getInstance(module).fileIndex
    // Only files directly in each source root are taken; subdirectories are not searched.
    return ModuleRootManager.getInstance(module).sourceRoots
      .filter { includeTests || !fileIndex.isInTestSourceContent(it) }
      .flatMap { root -> root.children.filter { !it.isDirectory && it.fileType == fileType && isMicronautConfigFileName(it.nameWithoutExtension) } }
  }

  companion object {
    /**
     * JvmField lets Java callers read the extension point as a static field.
     */
    @JvmField
    val EP_NAME: ExtensionPointName<MnConfigFileContributor> = ExtensionPointName.create("com.intellij.micronaut.configFileContributor")

    /**
     * The config files of every format that apply with the active environments, in the order their values win: the
     * files of the active environments first (`application-dev` when `dev` is active), then the base files.
     */
    @JvmStatic
    fun findConfigFiles(module: Module, includeTests: Boolean, activeEnvironments: Set<String>): List<Pair<VirtualFile, MnConfigFileContributor>> {
      val environmentFiles = ArrayList<Pair<VirtualFile, MnConfigFileContributor>>()
      val baseFiles = ArrayList<Pair<VirtualFile, MnConfigFileContributor>>()
      // Within each group, files keep the order of the extension list, then of each contributor's
      // roots.
      for (contributor in EP_NAME.extensionList) {
        for (file in contributor.findConfigFiles(module, includeTests)) {
          // The environment is everything after the first '-': application-dev gives dev,
          // application-dev-eu gives dev-eu, and application gives the empty string.
          val environment = file.nameWithoutExtension.substringAfter('-', "")
          // Files whose environment is not active are dropped.
          when {
            environment.isEmpty() -> baseFiles.add(file to contributor)
            environment in activeEnvironments -> environmentFiles.add(file to contributor)
          }
        }
      }
      // Environment files come before all base files, so an active environment's value wins over
      // the base one.
      return environmentFiles + baseFiles
    }
  }
}
