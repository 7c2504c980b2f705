package com.intellij.reactivestreams.reactor.intention

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.generate.getGenerationPlugin
import org.jetbrains.uast.generate.replace
import org.jetbrains.uast.getQualifiedParentOrThis
import org.jetbrains.uast.getUastParentOfType

/**
 * Quick fix on an unfinished StepVerifier that appends the call which runs the verification.
 */
class ReactorFinishStepVerifierQuickFix private constructor(private val finishingMethodName: String) : PsiUpdateModCommandQuickFix() {
  /**
   * The message carries the method name, so the verify and verifyComplete fixes show as separate
   * families.
   */
  override fun getFamilyName(): String = ReactorCoreBundle.message("inspections.unfinished.step.verifier.quickfix", finishingMethodName)

  /** The element is the method name of the unfinished call: `call` becomes `call.<finishingMethodName>()`. */
  override fun applyFix(project: Project, element: PsiElement, updater: ModPsiUpdater) {
    val call = element.getUastParentOfType<UCallExpression>() ?: return
    // The whole qualified chain, e.g. `StepVerifier.create(flux).expectNext(1)`, so the call is
    // appended at its end and not to an inner call.
    val unfinished = call.getQualifiedParentOrThis()
    val factory = unfinished.getGenerationPlugin()?.getElementFactory(project) ?: return
    val finished = factory.createCallExpression(unfinished, finishingMethodName, emptyList(), null, UastCallKind.METHOD_CALL,
                                                element) ?: return
    // The qualified parent, so the replacement is the whole `chain.verify()` and not just its
    // selector.
    unfinished.replace(finished.getQualifiedParentOrThis())
  }

  companion object {
    /**
     * Runs the verification as the steps already written define it.
     */
    @JvmStatic
    fun newAddVerifyQuickFix(): LocalQuickFix = ReactorFinishStepVerifierQuickFix("verify")

    /**
     * Also expects the publisher to complete.
     */
    @JvmStatic
    fun newAddVerifyCompleteQuickFix(): LocalQuickFix = ReactorFinishStepVerifierQuickFix("verifyComplete")
  }
}
