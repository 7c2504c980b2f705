// Stand-in for the host platform's PsiUtilCore.
package com.intellij.psi.util;

public class PsiUtilCore {
}
