// Stand-in for the host platform's PsiScopesUtil.
package com.intellij.psi.scope.util;

public final class PsiScopesUtil {
}
