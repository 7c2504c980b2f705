// Stand-in for the host platform's DocumentationTarget.
package com.intellij.platform.backend.documentation;

/**
 * The platform leaves createPointer and computePresentation abstract; this stub gives them
 * defaults.
 */
public interface DocumentationTarget {
  /** A short text about the target, shown on hover; null when there is none. */
  default String computeDocumentationHint() { return null; }

  /** A way back to this target. */
  default com.intellij.model.Pointer<? extends DocumentationTarget> createPointer() { return com.intellij.model.Pointer.hardPointer(this); }

  /** How the target is shown in the documentation popup's title. */
  default com.intellij.platform.backend.presentation.TargetPresentation computePresentation() {
    return com.intellij.platform.backend.presentation.TargetPresentation.builder(toString()).presentation();
  }

  /** The target's documentation; null when there is none. */
  default DocumentationResult computeDocumentation() { return null; }
}
