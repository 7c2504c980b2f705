/*
 * Resolves a Panache named-query string such as "#byName" to the matching named query on the
 * nearest enclosing JPA entity, and offers those query names as completion variants. Both paths
 * share one entity lookup that walks outward through the enclosing classes.
 */
package com.intellij.quarkus.hibernate

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.jpa.model.annotations.mapping.EntityImpl
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

internal class QsPanacheNamedQueryReference(psiElement: PsiElement, val textRange: TextRange) : PsiReferenceBase<PsiElement>(psiElement, textRange, false), HighlightedReference {

  override fun resolve(): PsiElement? {
    val entity = getEntityJam() ?: return null

    // Every leading '#' is stripped, so "##q" also looks up "q".
    val referenceText = ElementManipulators.getValueText(element).trimStart('#')

    // Returns the value of the annotation's name attribute rather than the annotation itself, so
    // navigation lands on the query's name literal; it is null when no query or attribute matches.
    return entity.namedQueries.firstOrNull {
      it.name.stringValue == referenceText
    }?.psiAnnotation?.parameterList?.attributes?.firstOrNull {
      it.name == "name"
    }?.value
  }

  override fun getVariants(): Array<Any> {
    return getEntityJam()?.namedQueries?.mapNotNull { it.name.stringValue }?.toTypedArray() ?: emptyArray()
  }

  private fun getEntityJam(): EntityImpl? {
    var uClass = (element.toUElement() ?: return null).getParentOfType(UClass::class.java)
    while (uClass != null) {
      EntityImpl.ENTITY_META.getJamElement(uClass.javaPsi)?.also {
        return it
      }
      uClass = uClass.getParentOfType(UClass::class.java)
    }

    return null
  }
}
