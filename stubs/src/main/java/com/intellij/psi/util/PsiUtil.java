// Stand-in for the host platform's PsiUtil.
package com.intellij.psi.util;

public final class PsiUtil {
}
