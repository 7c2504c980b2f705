package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext

/**
 * Logger names: a class or package name, or `root`; names that are neither resolve to nothing.
 */
class LoggerNameReferenceProvider : HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? {
          val name = value.trim()
          // `root` is checked first and exactly, so a class or package named root is never looked
          // up.
          if (name == "root") return element
          val facade = JavaPsiFacade.getInstance(element.project)
          // A class takes precedence over a package of the same name. Packages are searched
          // without the resolve scope.
          return facade.findClass(name, element.resolveScope) ?: facade.findPackage(name)
        }
      }
    }.toTypedArray()
}
