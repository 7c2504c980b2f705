// Stand-in for the host platform's ProblemHighlightType.
package com.intellij.codeInspection;

public enum ProblemHighlightType {
  ERROR, GENERIC_ERROR_OR_WARNING, LIKE_DEPRECATED, WARNING, WEAK_WARNING;
}
