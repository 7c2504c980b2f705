/*
 * Merges a filter call into the filter call just before it in the chain by joining both lambda
 * predicates with a logical AND inside the earlier lambda and then dropping the later call. The
 * shared base class supplies the two calls to applyFix.
 */
package com.intellij.reactivestreams.intentions

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.reactivestreams.ReactiveStreamsBundle
import com.intellij.reactivestreams.intention.ParameterReferenceReplacer
import com.intellij.reactivestreams.intention.fail
import com.intellij.reactivestreams.util.getLambdaArgument
import com.intellij.reactivestreams.util.getLambdaReturnExpresion
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.UastBinaryOperator
import org.jetbrains.uast.generate.getUastElementFactory
import org.jetbrains.uast.generate.refreshed
import org.jetbrains.uast.generate.replace

class CollapseFiltersWithPreviousQuickFix : CollapseSameMethodsWithPreviousQuickFix() {
    override fun getFamilyName(): String = ReactiveStreamsBundle.message("intention.collapse.filter.with.previous.name")

    override fun applyFix(
        project: Project,
        currentCall: UCallExpression,
        previousCall: UCallExpression,
        updater: ModPsiUpdater,
    ) {
        // Every lookup before the replacer runs returns quietly, so a missing factory, predicate
        // or lambda argument leaves the code unchanged.
        val factory = currentCall.getUastElementFactory(project) ?: return
        val currentPredicate = getLambdaReturnExpresion(currentCall) ?: return
        val previousPredicate = getLambdaReturnExpresion(previousCall) ?: return
        val currentLambdaArgument = getLambdaArgument(currentCall) ?: return
        val prevLambdaArgument = getLambdaArgument(previousCall) ?: return
        val psiManager = PsiManager.getInstance(project)
        // The replacer is handed both lambda arguments so the current predicate can be rewritten
        // to use the previous lambda's parameter.
        currentPredicate.accept(ParameterReferenceReplacer(currentLambdaArgument, prevLambdaArgument, factory, psiManager))

        // the replacer changes the PSI, so the UAST view of the predicate has to be rebuilt
        val currentPredicateElement = currentPredicate.refreshed() ?: currentPredicate.fail()
        // Both sides are parenthesized to keep their grouping, e.g. a || b and c become (a || b)
        // && (c).
        val current = factory.createParenthesizedExpression(currentPredicateElement, currentCall.sourcePsi) ?: currentCall.fail()
        val previous = factory.createParenthesizedExpression(previousPredicate, currentCall.sourcePsi) ?: currentCall.fail()
        // The previous predicate comes first, so it is still evaluated before the current one.
        val newExpression: UPolyadicExpression = factory.createFlatBinaryExpression(
            previous,
            current,
            UastBinaryOperator.LOGICAL_AND,
            currentCall.sourcePsi
        ) ?: currentCall.fail()

        // The combined expression takes the place of the previous lambda's return expression.
        previousPredicate.replace(newExpression) ?: return currentCall.fail()

        val parent = previousCall.uastParent ?: return currentCall.fail()
        // In a qualified chain, the current call's parent is replaced by the previous call's
        // parent, which removes the current call.
        currentCall.uastParent?.replace(parent) ?: return currentCall.fail()
    }
}
