package com.intellij.reactivestreams.inspections

import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.analysis.UastLocalUsageDependencyGraph
import org.jetbrains.uast.getQualifiedParentOrThis

/**
 * Tells from the usage graph of a method whether a call's result is used.
 */
internal class UsedGraphChecker(private val graph: UastLocalUsageDependencyGraph) {
  /** Whether anything in the method depends on the value of the call, or of the qualified expression it ends. */
  fun isUsed(call: UCallExpression): Boolean =
    !graph.dependents[call].isNullOrEmpty() || !graph.dependents[call.getQualifiedParentOrThis()].isNullOrEmpty()
}
