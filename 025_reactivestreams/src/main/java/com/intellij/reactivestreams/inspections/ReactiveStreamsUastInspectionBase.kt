/*
 * Runs a subclass's checks only on files where reactive streams are detected and the manager has
 * an implementation for the file; otherwise it returns an empty visitor and nothing is reported.
 * Subclasses override doBuildVisitor, because buildVisitor is final.
 */
package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElementVisitor
import com.intellij.reactivestreams.implementations.ReactiveStreamsInspectionsManager
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import org.jetbrains.uast.UElement

abstract class ReactiveStreamsUastInspectionBase protected constructor(
  vararg uElementHints: Class<out UElement>) : AbstractBaseUastLocalInspectionTool(*uElementHints) {

  final override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    return if (ReactiveStreamsUtils.hasReactiveStreamsFor(holder.file) && ReactiveStreamsInspectionsManager.getInstance(holder.project).anyImplementationAvailableFor(holder.file)) {
      doBuildVisitor(holder, isOnTheFly)
    }
    else {
      PsiElementVisitor.EMPTY_VISITOR
    }
  }

  protected open fun doBuildVisitor(holder: ProblemsHolder, onTheFly: Boolean): PsiElementVisitor {
    // The explicit super call is needed here: calling buildVisitor plainly would go back through
    // the final override and loop back into this method.
    return super<AbstractBaseUastLocalInspectionTool>.buildVisitor(holder, onTheFly)
  }
}
