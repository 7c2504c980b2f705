// Stand-in for the host's Go template plug-in's GoTemplateExpression: an expression of a template action.
package com.goide.template.psi;

public interface GoTemplateExpression extends com.intellij.psi.PsiElement {
}
