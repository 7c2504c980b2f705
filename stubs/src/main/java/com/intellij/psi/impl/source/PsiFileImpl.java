// Stand-in for the host platform's PsiFileImpl.
package com.intellij.psi.impl.source;

public class PsiFileImpl {
}
