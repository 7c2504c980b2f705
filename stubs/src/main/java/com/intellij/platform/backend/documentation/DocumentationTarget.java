// Stand-in for the host platform's DocumentationTarget.
package com.intellij.platform.backend.documentation;

public interface DocumentationTarget {
  /** A short text about the target, shown on hover; null when there is none. */
  default String computeDocumentationHint() { return null; }
}
