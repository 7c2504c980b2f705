// Stand-in for the host's Go template plug-in's GoTemplateRangeStatement.
package com.goide.template.psi;

public interface GoTemplateRangeStatement extends com.intellij.psi.PsiElement {
}
