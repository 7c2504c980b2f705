// Stand-in for the host's Go template plug-in's GoTemplateStatement: a template action such as range, with or if.
package com.goide.template.psi;

public interface GoTemplateStatement extends com.intellij.psi.PsiElement {
}
