// Stand-in for the host's Go template plug-in's GoTemplateExpression.
package com.goide.template.psi;

public interface GoTemplateExpression extends com.intellij.psi.PsiElement {
}
