package io.ktor.ide.configurations.common.file

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import io.ktor.ide.configurations.common.property.KtorCommonProperty

/**
 * Finds the keys set in the Ktor configuration files of one format.
 */
interface KtorPropertySearcher<T : PsiElement> {
  /** The property that sets this full key name, or null when none does. */
  fun findKey(module: Module, key: String): KtorCommonProperty<T>?

  /** Every key set in the module's configuration files. */
  fun getKeys(module: Module): Sequence<KtorCommonProperty<T>>

  /**
   * The property service asks every searcher registered under this name, in extension order.
   */
  companion object {
    // JvmField lets Java read the extension point as a static field. findConfigFiles compares
    // names case-sensitively, so application.conf and application.yaml match.
    @JvmField
    val EP_NAME: ExtensionPointName<KtorPropertySearcher<*>> = ExtensionPointName.create("io.ktor.ide.propertySearcher")
  }
}

/**
 * The module's Ktor configuration files of this type: the files named application, outside libraries.
 */
fun findConfigFiles(module: Module, fileType: FileType): Collection<VirtualFile> =
  FileTypeIndex.getFiles(fileType, GlobalSearchScope.moduleScope(module)).filter { it.nameWithoutExtension == "application" }
