// Stand-in for the host platform's PsiElementResolveResult.
package com.intellij.psi;

public class PsiElementResolveResult {
}
