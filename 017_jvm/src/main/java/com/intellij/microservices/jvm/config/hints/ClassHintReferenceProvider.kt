package com.intellij.microservices.jvm.config.hints

import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiReference
import com.intellij.util.ProcessingContext
import com.intellij.psi.util.InheritanceUtil

/**
 * Values that must name a class by its qualified name: they resolve to the class, if it is [baseClassFqn] or a
 * subclass of it (any class when null), and is not abstract when [concrete] is set.
 */
class ClassHintReferenceProvider(private val baseClassFqn: String?, private val concrete: Boolean, private val allowInterfaces: Boolean) :
  HintReferenceProvider {
  override fun getReferences(element: PsiElement, textRanges: List<TextRange>, context: ProcessingContext): Array<PsiReference> =
    textRanges.map { range ->
      object : HintReferenceBase(element, range) {
        override fun doResolve(): PsiElement? {
          // The value is trimmed. A name not found in the element's resolve scope leaves the
          // reference unresolved.
          val psiClass = JavaPsiFacade.getInstance(element.project).findClass(value.trim(), element.resolveScope) ?: return null
          // Interfaces are abstract too, so here only abstract classes are refused. Interfaces are
          // left to allowInterfaces.
          if (concrete && psiClass.hasModifierProperty(PsiModifier.ABSTRACT) && !psiClass.isInterface) return null
          if (!allowInterfaces && psiClass.isInterface) return null
          if (baseClassFqn != null && !InheritanceUtil.isInheritor(psiClass, false, baseClassFqn)) return null
          return psiClass
        }
      }
    }.toTypedArray()
}
