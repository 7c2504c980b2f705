// Stand-in for the host's Go template plug-in's GoTemplateLiteral.
package com.goide.template.psi;

public interface GoTemplateLiteral extends com.intellij.psi.PsiElement {
}
