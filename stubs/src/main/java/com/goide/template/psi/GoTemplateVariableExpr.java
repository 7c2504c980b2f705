// Stand-in for the host's Go template plug-in's GoTemplateVariableExpr.
package com.goide.template.psi;

public interface GoTemplateVariableExpr extends com.intellij.psi.PsiElement {
}
