// Stand-in for the host platform's PsiUtilBase.
package com.intellij.psi.util;

public class PsiUtilBase {
}
