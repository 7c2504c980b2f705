// Stand-in for the host platform's LocalInspectionTool: an inspection that looks at one file at a time.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;

public abstract class LocalInspectionTool {
  public String getGroupDisplayName() { return ""; }

  public String getDisplayName() { return getClass().getSimpleName(); }

  /**
   * Every "Inspection" in the name is removed here; the platform trims it only as a suffix.
   */
  public String getShortName() { return getClass().getSimpleName().replace("Inspection", ""); }
  /** The visitor that reports this inspection's problems in the holder's file. */
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) { return PsiElementVisitor.EMPTY_VISITOR; }

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly, LocalInspectionToolSession session) {
    return buildVisitor(holder, isOnTheFly);
  }
}
