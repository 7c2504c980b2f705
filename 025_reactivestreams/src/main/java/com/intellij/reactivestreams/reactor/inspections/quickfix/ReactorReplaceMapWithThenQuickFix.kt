package com.intellij.reactivestreams.reactor.inspections.quickfix

import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import com.intellij.reactivestreams.reactor.inspections.replaceMapToThen
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.generate.getGenerationPlugin
import org.jetbrains.uast.getUastParentOfType

/**
 * Quick fix that turns a map, mapNotNull or flatMap on a Mono&lt;Void&gt; into then, whose argument is built on
 * subscription.
 */
internal class ReactorReplaceMapWithThenQuickFix(private val methodName: String) : PsiUpdateModCommandQuickFix() {
  /**
   * The family name carries the operator, so the map, mapNotNull and flatMap fixes are told apart.
   */
  override fun getFamilyName(): String = ReactorCoreBundle.message("inspections.monovoid.replace.with.then.quickfix", methodName)

  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    // The element lies inside the qualified call `publisher.<methodName>(...)`.
    val qualifiedCall = element.getUastParentOfType<UQualifiedReferenceExpression>() ?: return
    // Nothing is done unless the selector is still the operator this fix was made for.
    if ((qualifiedCall.selector as? UCallExpression)?.methodName != methodName) return
    val factory = qualifiedCall.getGenerationPlugin()?.getElementFactory(project) ?: return
    replaceMapToThen(qualifiedCall, factory)
  }
}
