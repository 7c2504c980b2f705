package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.project.Project
import com.intellij.reactivestreams.ReactiveStreamsBundle
import com.intellij.reactivestreams.util.isTypeNullable
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULiteralExpression

/** Whether the expression may be null: the null literal, or a value of a type annotated as nullable. */
internal fun UExpression.isNullable(project: Project): Boolean =
  (this is ULiteralExpression && value == null) || isTypeNullable(project, getExpressionType())

/** Reports that a function passed to an operator returns null here, which the operator does not accept. */
internal fun UElement.addProblemToHolder(holder: ProblemsHolder, isOnTheFly: Boolean, quickFixes: List<LocalQuickFix>) {
  // An element with no source element cannot be highlighted and is skipped.
  val psi = sourcePsi ?: return
  // GENERIC_ERROR_OR_WARNING lets the severity set for the inspection decide how the problem
  // shows.
  holder.registerProblem(holder.manager.createProblemDescriptor(psi,
                                                                ReactiveStreamsBundle.message("inspections.lambda.returns.null.description"),
                                                                isOnTheFly,
                                                                quickFixes.toTypedArray(),
                                                                ProblemHighlightType.GENERIC_ERROR_OR_WARNING))
}
