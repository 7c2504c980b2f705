// Stand-in for the host platform's PsiManagerEx.
package com.intellij.psi.impl;

public class PsiManagerEx {
}
