// Stand-in for the host's Go template plug-in's GoTemplateVarDeclaration.
package com.goide.template.psi;

public interface GoTemplateVarDeclaration extends com.intellij.psi.PsiElement {
}
