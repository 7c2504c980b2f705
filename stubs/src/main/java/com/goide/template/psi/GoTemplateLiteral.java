// Stand-in for the host's Go template plug-in's GoTemplateLiteral: a literal or identifier.
package com.goide.template.psi;

public interface GoTemplateLiteral extends com.intellij.psi.PsiElement {
  default com.intellij.psi.PsiElement getIdentifier() { return null; }

  default GoTemplateStringLiteral getStringLiteral() { return null; }
}
