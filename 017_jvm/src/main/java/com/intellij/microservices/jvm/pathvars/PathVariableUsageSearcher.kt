package com.intellij.microservices.jvm.pathvars

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UMethod

/** Finds the declarations that take a path variable of a mapping method (its parameters, for example). */
fun interface PathVariableUsageSearcher {
  /**
   * May return an empty list; the variable then resolves to nothing.
   */
  fun getPathVariableUsages(method: UMethod, variableName: String): List<PsiElement>
}
