// Stand-in for the host platform's FileModifier.
package com.intellij.codeInsight.intention;

public interface FileModifier {

  default boolean startInWriteAction() { return true; }
}
