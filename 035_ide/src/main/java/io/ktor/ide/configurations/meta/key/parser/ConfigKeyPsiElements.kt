package io.ktor.ide.configurations.meta.key.parser

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiType
import io.ktor.ide.configurations.meta.key.KtorConfigKeyDeclarationPsiElement

/**
 * The element that declares a key read from a library's metadata: inside the metadata file when there is one, else
 * inside an element standing for the library.
 */
internal fun getConfigKeyPsiElement(
  project: Project,
  libraryName: String,
  psiParent: PsiElement?,
  configKeyName: String,
  psiType: PsiType,
): PsiElement = KtorConfigKeyDeclarationPsiElement(libraryName, psiParent ?: LibraryElement(project, libraryName), configKeyName, psiType)

/**
 * A library that keys are declared in when its metadata file is not at hand, such as the keys bundled with the plug-in.
 */
private class LibraryElement(private val project: Project, private val libraryName: String) : UserDataHolderBase(), PsiNamedElement {
  // The project is held here because there is no file to take it from.
  override fun getProject(): Project = project

  // The library name serves as the name, the text, and the parent of keys declared without a
  // metadata file.
  override fun getName(): String = libraryName

  override fun getText(): String = libraryName

  // Not physical: it is a parent for key declarations and exists in no file.
  override fun isPhysical(): Boolean = false
}
