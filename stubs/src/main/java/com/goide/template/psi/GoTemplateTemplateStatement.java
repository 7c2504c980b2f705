// Stand-in for the host's Go template plug-in's GoTemplateTemplateStatement.
package com.goide.template.psi;

public interface GoTemplateTemplateStatement extends com.intellij.psi.PsiElement {
}
