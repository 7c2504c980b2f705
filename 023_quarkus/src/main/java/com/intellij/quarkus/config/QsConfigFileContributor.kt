package com.intellij.quarkus.config

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.quarkus.config.QsConfigValueSearcher.QsConfigValueResult
import com.intellij.quarkus.config.QsConfigValueSearcher.QsConfigValueSearchParams
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.util.Processor

/**
 * Support of one format of Quarkus config files (application.properties, application.yaml): finds the
 * config files of a module and reads keys, profiles and values from them.
 */
abstract class QsConfigFileContributor(val fileType: FileType) {
  /**
   * Every element of the file that sets the key; QsConfigPropertyValueSearcher reads the first one
   * that has a value.
   */
  abstract fun findKeys(psiFile: PsiFile, key: String): List<PsiElement>

  abstract fun getKeyVariants(psiFile: PsiFile): Collection<LookupElement>

  abstract fun getProfiles(psiFile: PsiFile): Collection<QsProfileTarget>

  /** Passes the values set for the key in the file to the processor; false when the processor stopped. */
  abstract fun processConfigValues(params: QsConfigValueSearchParams, processor: Processor<in QsConfigValueResult>): Boolean

  /** The config files of this format that sit directly in the module's source roots, test roots only when asked. */
  fun findConfigFiles(module: Module, includeTests: Boolean): List<VirtualFile> {
    val rootManager = ModuleRootManager.getInstance(module)
    // Only direct children of each root are checked, so a config file in a subfolder of a root is
    // never found.
    return rootManager.getSourceRoots(includeTests)
      .filter { includeTests || !rootManager.fileIndex.isInTestSourceContent(it) }
      .flatMap { root -> root.children.filter { !it.isDirectory && it.fileType == fileType && QsConfigUtils.isConfigFileName(it.nameWithoutExtension) } }
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<QsConfigFileContributor> = ExtensionPointName.create("com.intellij.quarkus.configFileContributor")

    /** The config files of the module in every format, each with the contributor of its format. */
    fun findConfigFiles(module: Module, includeTests: Boolean): List<Pair<VirtualFile, QsConfigFileContributor>> =
      EP_NAME.extensionList.flatMap { contributor -> contributor.findConfigFiles(module, includeTests).map { it to contributor } }
  }
}
