// Stand-in for the host platform's PsiReferenceBase.
package com.intellij.psi;

public abstract class PsiReferenceBase {
}
