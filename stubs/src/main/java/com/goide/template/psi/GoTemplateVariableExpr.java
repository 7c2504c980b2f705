// Stand-in for the host's Go template plug-in's GoTemplateVariableExpr: a variable such as `$x`.
package com.goide.template.psi;

public interface GoTemplateVariableExpr extends GoTemplateExpression {
  default com.intellij.psi.PsiElement getVariable() { return null; }
}
