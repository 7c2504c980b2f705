package com.intellij.micronaut.data.parser

import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiType

/**
 * A projection of a query method's subject: a property of the entity, or an aggregate of one (`findMaxAgeBy` is the
 * maximum of age).
 */
class MicronautProjection(val function: String?, val property: String) {
  /** The type that the projection returns: the property's type (a long for a count); null when the entity has no such property. */
  fun getType(domainClass: PsiClass): PsiType? {
    // A count is a Long whatever the property is, even one the entity lacks; Max, Min, Sum and Avg
    // take the property's type.
    if (function == "Count") return JavaPsiFacade.getElementFactory(domainClass.project).createTypeFromText("java.lang.Long", domainClass)
    // Fields inherited from superclasses count too.
    return domainClass.findFieldByName(property, true)?.type
  }
}
