// Stand-in for the host platform's PsiDocCommentBase.
package com.intellij.psi;

public interface PsiDocCommentBase extends PsiComment {
}
