// Stand-in for the host's Go template plug-in's GoTemplateRangeVarDeclaration.
package com.goide.template.psi;

public interface GoTemplateRangeVarDeclaration extends com.intellij.psi.PsiElement {
}
