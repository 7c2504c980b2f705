// Stand-in for the host's Go template plug-in's GoTemplateVarDefinition: a variable being declared.
package com.goide.template.psi;

public interface GoTemplateVarDefinition extends com.intellij.psi.PsiElement {
}
