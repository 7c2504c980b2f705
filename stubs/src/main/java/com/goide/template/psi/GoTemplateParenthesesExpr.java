// Stand-in for the host's Go template plug-in's GoTemplateParenthesesExpr.
package com.goide.template.psi;

public interface GoTemplateParenthesesExpr extends com.intellij.psi.PsiElement {
}
