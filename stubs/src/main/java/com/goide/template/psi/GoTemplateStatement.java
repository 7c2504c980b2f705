// Stand-in for the host's Go template plug-in's GoTemplateStatement.
package com.goide.template.psi;

public interface GoTemplateStatement extends com.intellij.psi.PsiElement {
}
