// Stand-in for the host's Go template plug-in's GoTemplateStringLiteral.
package com.goide.template.psi;

public interface GoTemplateStringLiteral extends com.intellij.psi.PsiElement {
}
