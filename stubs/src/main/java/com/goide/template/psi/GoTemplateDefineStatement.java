// Stand-in for the host's Go template plug-in's GoTemplateDefineStatement.
package com.goide.template.psi;

public interface GoTemplateDefineStatement extends com.intellij.psi.PsiElement {
}
