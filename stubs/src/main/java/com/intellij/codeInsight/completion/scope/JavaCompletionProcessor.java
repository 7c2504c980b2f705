// Stand-in for the host platform's JavaCompletionProcessor.
package com.intellij.codeInsight.completion.scope;

public class JavaCompletionProcessor implements com.intellij.psi.scope.PsiScopeProcessor {

  private final java.util.List<CompletionElement> results = new java.util.ArrayList<>();

  public JavaCompletionProcessor(com.intellij.psi.PsiElement element, com.intellij.psi.filters.ElementFilter filter, Options options, com.intellij.openapi.util.Condition<? super String> nameCondition) { }

  /** The variants found; the stand-in host resolves no Java scopes, so none. */
  public Iterable<CompletionElement> getResults() { return results; }

  public static final class Options {
    public static final Options DEFAULT_OPTIONS = new Options();

    /**
     * Flag ignored here; the platform returns new options with it set.
     */
    public Options withCheckAccess(boolean checkAccess) { return this; }

    public Options withFilterStaticAfterInstance(boolean filterStaticAfterInstance) { return this; }

    public Options withShowInstanceInStaticContext(boolean showInstanceInStaticContext) { return this; }
  }
}
