// Stand-in for the host platform's PsiScopeProcessor.
package com.intellij.psi.scope;

public interface PsiScopeProcessor {
}
