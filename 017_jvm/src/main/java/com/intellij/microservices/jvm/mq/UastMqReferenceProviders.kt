@file:JvmName("UastMqReferenceProviders")

package com.intellij.microservices.jvm.mq

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.UastReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

/**
 * Gives message queue references (topics, queues) to UAST string expressions; [builder] makes them from the
 * expression and the context of the match.
 */
fun uastMqReferenceProvider(builder: (UExpression, ProcessingContext) -> Array<PsiReference>): UastReferenceProvider =
  object : UastReferenceProvider(UExpression::class.java) {
    // Elements that are not expressions get an empty array, never null.
    override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> =
      (element as? UExpression)?.let { builder(it, context) } ?: PsiReference.EMPTY_ARRAY
  }
