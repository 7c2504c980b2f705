// Stand-in for the host platform's InsertionContext.
package com.intellij.codeInsight.completion;

public interface InsertionContext {
  default com.intellij.openapi.editor.Editor getEditor() { return null; }
}
