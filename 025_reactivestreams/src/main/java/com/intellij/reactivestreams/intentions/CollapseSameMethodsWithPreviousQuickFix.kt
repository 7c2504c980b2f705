package com.intellij.reactivestreams.intentions

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.util.getPrevCallInChain
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.toUElement

/**
 * Quick fix on an operator call that merges it into the call of the same operator just before it in the chain.
 */
abstract class CollapseSameMethodsWithPreviousQuickFix : PsiUpdateModCommandQuickFix() {
  abstract fun applyFix(project: Project, currentCall: UCallExpression, previousCall: UCallExpression, updater: ModPsiUpdater)

  /** The element is the method name of the current call; nothing happens unless the call before it has the same name. */
  final override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    // The call is searched for at most three levels above the name element.
    val currentCall = element.toUElement().getUCallExpression(3) ?: return
    // Nothing is merged unless the previous call in the chain has the same method name.
    val previousCall = currentCall.getPrevCallInChain()?.takeIf { it.methodName == currentCall.methodName } ?: return
    applyFix(project, currentCall, previousCall, updater)
  }
}
