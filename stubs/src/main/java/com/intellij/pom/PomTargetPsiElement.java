// Stand-in for the host platform's PomTargetPsiElement.
package com.intellij.pom;

public interface PomTargetPsiElement {
  /** What the element stands for. */
  default PomTarget getTarget() { return null; }
}
