/*
 * Reports nullable results of one function. Only returns whose jump target is functionElement and
 * whose returned expression is nullable get a problem with the given fixes; returns of nested
 * lambdas or functions are visited but ignored.
 */
package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.visitor.AbstractUastVisitor

internal class ReturnVisitor(
  private val problemsHolder: ProblemsHolder,
  private val isOnTheFly: Boolean,
  private val functionElement: UElement,
  val quickFixes: List<LocalQuickFix>
) :
  AbstractUastVisitor() {

  override fun visitReturnExpression(node: UReturnExpression): Boolean {
    val expressionToProcess = node
      .takeIf { it.jumpTarget == functionElement }
      ?.takeIf { it.returnExpression?.isNullable(problemsHolder.project) == true }

    if (expressionToProcess != null) {
      // A return with no source PSI, such as an implicit result, is reported on its value instead;
      // the nullable check above proves that value is non-null.
      val expression = if (expressionToProcess.sourcePsi == null) expressionToProcess.returnExpression!! else expressionToProcess
      expression.addProblemToHolder(problemsHolder, isOnTheFly, quickFixes)
    }

    // Returning false keeps the walk going into the return's children.
    return false
  }
}
