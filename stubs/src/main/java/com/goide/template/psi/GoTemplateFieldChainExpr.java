// Stand-in for the host's Go template plug-in's GoTemplateFieldChainExpr.
package com.goide.template.psi;

public interface GoTemplateFieldChainExpr extends com.intellij.psi.PsiElement {
}
