/*
 * Base for Reactor inspections that reports nothing in files without the Reactor library.
 * buildVisitor is final and returns the empty visitor for such files; otherwise it calls
 * doBuildVisitor, which subclasses override and which by default returns the standard UAST
 * visitor.
 */
package com.intellij.reactivestreams.reactor.inspections;

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.reactivestreams.reactor.util.ReactorLibraryUtil;

import org.jetbrains.annotations.NotNull;

public abstract class ReactorUastInspectionBase extends AbstractBaseUastLocalInspectionTool {
  @Override
  public final @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    if (!ReactorLibraryUtil.hasReactorLibraryFor(holder.getFile())) {
      return PsiElementVisitor.EMPTY_VISITOR;
    }

    return doBuildVisitor(holder, isOnTheFly);
  }

  protected @NotNull PsiElementVisitor doBuildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    return super.buildVisitor(holder, isOnTheFly);
  }
}
