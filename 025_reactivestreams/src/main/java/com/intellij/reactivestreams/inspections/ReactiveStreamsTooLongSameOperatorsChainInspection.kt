package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElementVisitor
import com.intellij.reactivestreams.ReactiveStreamsBundle
import com.intellij.reactivestreams.implementations.ReactiveStreamsInspectionsManager
import com.intellij.reactivestreams.intentions.CollapseFiltersWithPreviousQuickFix
import com.intellij.reactivestreams.util.getPrevCallInChain
import com.intellij.uast.UastHintedVisitorAdapter
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor

/**
 * Chains of the same operator longer than this count are reported unless configured otherwise.
 */
private const val DEFAULT_MAX_CHAIN_LENGTH = 2

/**
 * Reports each call of an operator that the publisher can merge with its predecessor, such as a filter after a
 * filter, once the run of that operator is longer than [maxChainLength].
 */
class ReactiveStreamsTooLongSameOperatorsChainInspection : ReactiveStreamsUastInspectionBase(UCallExpression::class.java) {
  @JvmField
  var maxChainLength: Int = DEFAULT_MAX_CHAIN_LENGTH

  override fun doBuildVisitor(holder: ProblemsHolder, onTheFly: Boolean): PsiElementVisitor {
    val manager = ReactiveStreamsInspectionsManager.getInstance(holder.project)
    return UastHintedVisitorAdapter.create(holder.file.language, object : AbstractUastNonRecursiveVisitor() {
      override fun visitCallExpression(node: UCallExpression): Boolean {
        val methodName = node.methodName ?: return true
        if (!manager.isCollapsableMethodDefinedInPublisher(node)) return true
        if (sameOperatorsRunLength(node, methodName) <= maxChainLength) return true
        val anchor = node.methodIdentifier?.sourcePsi ?: return true
        val fixes: Array<LocalQuickFix> = if (methodName == "filter") arrayOf(CollapseFiltersWithPreviousQuickFix()) else LocalQuickFix.EMPTY_ARRAY
        holder.registerProblem(holder.manager.createProblemDescriptor(
          anchor, ReactiveStreamsBundle.message("inspections.too.long.same.operators.chain.description", methodName),
          onTheFly, fixes, ProblemHighlightType.WEAK_WARNING))
        return true
      }
    }, arrayOf(UCallExpression::class.java))
  }

  /** How many calls of this operator follow one another in the chain, ending with this call. */
  private fun sameOperatorsRunLength(call: UCallExpression, methodName: String): Int =
    generateSequence(call) { it.getPrevCallInChain() }.takeWhile { it.methodName == methodName }.count()
}
