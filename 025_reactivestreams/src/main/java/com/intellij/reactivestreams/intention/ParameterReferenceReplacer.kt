package com.intellij.reactivestreams.intention

import com.intellij.psi.PsiManager
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.generate.UastElementFactory
import org.jetbrains.uast.generate.replace
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * Makes the visited code read another parameter: each reference to [from] becomes a reference to the name of [to].
 */
class ParameterReferenceReplacer(
  private val from: UParameter,
  private val to: UParameter,
  private val factory: UastElementFactory,
  private val psiManager: PsiManager,
) : AbstractUastVisitor() {
  override fun visitSimpleNameReferenceExpression(node: USimpleNameReferenceExpression): Boolean {
    val target = node.resolve()
    // A reference may resolve to the parameter's Java view or to its source element, so both are
    // compared.
    if (target != null && (psiManager.areElementsEquivalent(target, from.javaPsi) || psiManager.areElementsEquivalent(target, from.sourcePsi))) {
      factory.createSimpleReference(to.name, node.sourcePsi)?.let { node.replace(it) }
    }
    // Visiting goes on after a replacement, so every later reference is replaced too.
    return super.visitSimpleNameReferenceExpression(node)
  }
}
