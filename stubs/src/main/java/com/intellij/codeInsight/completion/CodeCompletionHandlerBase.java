// Stand-in for the host platform's CodeCompletionHandlerBase: starts completion in an editor.
package com.intellij.codeInsight.completion;

public class CodeCompletionHandlerBase {
  private final CompletionType completionType;

  public CodeCompletionHandlerBase(CompletionType completionType) { this.completionType = completionType; }

  public CompletionType getCompletionType() { return completionType; }

  /** The stand-in host has no completion engine: completion finishes at once, with nothing found. */
  public void invokeCompletion(com.intellij.openapi.project.Project project, com.intellij.openapi.editor.Editor editor) {
    completionFinished(new CompletionProgressIndicator(project, new com.intellij.codeInsight.lookup.impl.LookupImpl()), false);
  }

  protected void completionFinished(CompletionProgressIndicator indicator, boolean hasModifiers) { }
}
