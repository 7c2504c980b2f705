// Stand-in for the host's Go template plug-in's GoTemplateFieldChainExpr: a field access such as `.Values.image`.
package com.goide.template.psi;

public interface GoTemplateFieldChainExpr extends GoTemplateExpression {
  default com.intellij.psi.PsiElement getIdentifier() { return null; }

  default GoTemplateExpression getQualifier() { return null; }
}
