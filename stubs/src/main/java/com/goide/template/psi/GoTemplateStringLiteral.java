// Stand-in for the host's Go template plug-in's GoTemplateStringLiteral: a quoted string.
package com.goide.template.psi;

public interface GoTemplateStringLiteral extends com.intellij.psi.PsiElement {
}
