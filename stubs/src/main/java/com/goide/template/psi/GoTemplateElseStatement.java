// Stand-in for the host's Go template plug-in's GoTemplateElseStatement.
package com.goide.template.psi;

public interface GoTemplateElseStatement extends com.intellij.psi.PsiElement {
}
