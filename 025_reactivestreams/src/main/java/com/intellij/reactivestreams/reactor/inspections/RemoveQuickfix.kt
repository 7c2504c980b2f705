/*
 * Deletes a call expression chain and serves as both a quick fix and an intention action. Starting
 * from an identifier element, it finds the enclosing UAST call, widens it to the outermost
 * qualified expression when there is one, and deletes that expression's source PSI.
 */
package com.intellij.reactivestreams.reactor.inspections

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import org.jetbrains.uast.UIdentifier
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElementOfType

private class RemoveQuickfix : PsiElementBaseIntentionAction(), LocalQuickFix {
  override fun getFamilyName(): String = ReactorCoreBundle.message("inspections.debug.initialization.remove.quickfix")
  override fun getText(): String = familyName

  /**
   * Calls invoke with a null editor on the descriptor's element, so both entry points run the same
   * deletion.
   */
  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val psiElement = descriptor.psiElement
    invoke(project, null, psiElement)
  }

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean = true

  // deletes the outermost qualified expression around the call, or the call itself
  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    // If the element is not an identifier, or no call is found with a search depth of 3, nothing
    // is changed.
    val uIdentifier = element.toUElementOfType<UIdentifier>() ?: return
    (UastUtils.getUCallExpression(uIdentifier, 3) ?: return)
        .let { UastUtils.getOutermostQualified(it) ?: it }
        .sourcePsi?.delete()
  }
}
