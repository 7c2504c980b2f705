@file:JvmName("DumbModeGutters")

package com.intellij.microservices.jvm.gutter

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.uast.UAnnotated
import org.jetbrains.uast.UElement
import org.jetbrains.uast.getUParentForIdentifier

/**
 * The module of an element, found by its file alone, which works while indexes are being built.
 */
fun findModuleForElementWhenDumb(element: PsiElement?): Module? {
  // originalFile maps a copy of a file back to the real one; an element without a virtual file
  // gives null.
  val file = element?.containingFile?.originalFile?.virtualFile ?: return null
  return ModuleUtilCore.findModuleForFile(file, element.project)
}

/**
 * The module of a file, found by the file alone, which works while indexes are being built.
 */
fun findModuleForFileWhenDumb(file: PsiFile): Module? = findModuleForElementWhenDumb(file)

/**
 * The declaration that an identifier names, without resolving anything; with [strict] only when the element is
 * that declaration's identifier.
 */
fun getUParentForIdentifierDumbAware(element: PsiElement, strict: Boolean): UElement? {
  val parent = getUParentForIdentifier(element) ?: return null
  // Under strict, an element is rejected unless it is the source of the declaration's own anchor.
  if (strict && parent.uastAnchor?.sourcePsi != element) return null
  return parent
}

/**
 * Whether the declaration carries an annotation of one of these simple names, judged by the written names only, as
 * annotations can't be resolved while indexes are being built.
 */
fun isAnnotatedInDumbMode(owner: UAnnotated, shortNames: Collection<String>): Boolean =
  owner.uAnnotations.any { annotation ->
    val name = annotation.uastAnchor?.sourcePsi?.text
               ?: annotation.qualifiedName ?: return@any false
    // "a.b.Foo" is compared as "Foo", so same-named annotations from different packages both
    // match; the written text is used before qualifiedName.
    StringUtil.getShortName(name) in shortNames
  }
