// Stand-in for the host platform's JavaCompletionProcessor.
package com.intellij.codeInsight.completion.scope;

public class JavaCompletionProcessor implements com.intellij.psi.scope.PsiScopeProcessor {
}
