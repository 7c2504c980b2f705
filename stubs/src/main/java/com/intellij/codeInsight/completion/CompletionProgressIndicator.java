// Stand-in for the host platform's CompletionProgressIndicator: a running completion and its lookup.
package com.intellij.codeInsight.completion;

public class CompletionProgressIndicator {
  private final com.intellij.openapi.project.Project project;
  private final com.intellij.codeInsight.lookup.impl.LookupImpl lookup;

  public CompletionProgressIndicator(com.intellij.openapi.project.Project project, com.intellij.codeInsight.lookup.impl.LookupImpl lookup) {
    this.project = project;
    this.lookup = lookup;
  }

  public com.intellij.openapi.project.Project getProject() { return project; }

  public com.intellij.codeInsight.lookup.impl.LookupImpl getLookup() { return lookup; }
}
