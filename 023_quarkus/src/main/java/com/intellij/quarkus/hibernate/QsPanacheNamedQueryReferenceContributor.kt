/*
 * Attaches a named-query reference to the first string argument of calls to count, delete, find,
 * list or stream methods. The provider keeps strings that start with '#', and also strings whose
 * value cannot be evaluated to a constant. It sets the reference range to the query name after the
 * '#'.
 */
package com.intellij.quarkus.hibernate

import com.intellij.openapi.util.TextRange
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UastPatterns
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastReferenceProvider
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString

internal class QsPanacheNamedQueryReferenceContributor : PsiReferenceContributor() {

  private val queryMethods = listOf("count", "delete", "find", "list", "stream")

  private val queryMethodsPattern =  PsiJavaPatterns.psiMethod().withName(StandardPatterns.string().oneOf(queryMethods))

  // First argument of a Panache query method call, e.g. find("#queryName", ...)
  private val panacheQueryMethodCallArgument = UastPatterns
    .injectionHostUExpression()
    .callParameter(0, UastPatterns.callExpression().withResolvedMethod(queryMethodsPattern, false))

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerUastReferenceProvider(panacheQueryMethodCallArgument,
                                            uastReferenceProvider(UExpression::class.java) { e, host ->
                                              val queryText = evaluateString(e)
                                              // Plain query text such as "from Person" gets no
                                              // reference; a null value from a non-constant
                                              // expression falls through and still gets one.
                                              if (queryText != null && !queryText.startsWith('#')) {
                                                return@uastReferenceProvider emptyArray<PsiReference>()
                                              }

                                              // For the literal "#foo", the value range (1,5)
                                              // shifts to (2,6) and shrinks to (2,5), which covers
                                              // foo. A bare "#" gets an empty range at offset 1,
                                              // just after the opening quote.
                                              val textRange: TextRange =
                                                if (queryText == "#") TextRange(1, 1)
                                                else ElementManipulators.getValueTextRange(host).shiftRight(1).grown(-1)

                                              return@uastReferenceProvider arrayOf(
                                                QsPanacheNamedQueryReference(host, textRange))

                                            })
  }
}
