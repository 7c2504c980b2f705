// Stand-in for the host platform's PsiSearchScopeUtil.
package com.intellij.psi.search;

public final class PsiSearchScopeUtil {
}
