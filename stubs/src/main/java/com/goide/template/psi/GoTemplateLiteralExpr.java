// Stand-in for the host's Go template plug-in's GoTemplateLiteralExpr.
package com.goide.template.psi;

public interface GoTemplateLiteralExpr extends com.intellij.psi.PsiElement {
}
