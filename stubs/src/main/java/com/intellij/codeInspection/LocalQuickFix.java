// Stand-in for the host platform's LocalQuickFix: a fix offered with a problem that an inspection reports.
package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.FileModifier;
import com.intellij.openapi.project.Project;

public interface LocalQuickFix extends FileModifier {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  String getFamilyName();

  default String getName() { return getFamilyName(); }

  /**
   * Empty by default here, while the platform's applyFix is abstract.
   */
  default void applyFix(Project project, ProblemDescriptor descriptor) { }

  default boolean availableInBatchMode() { return true; }

  /** The preview of what the fix would change; none by default. */
  default com.intellij.codeInsight.intention.preview.IntentionPreviewInfo generatePreview(Project project, ProblemDescriptor previewDescriptor) {
    return com.intellij.codeInsight.intention.preview.IntentionPreviewInfo.EMPTY;
  }
}
