// Stand-in for the host's Go template plug-in's GoTemplatePipeline.
package com.goide.template.psi;

public interface GoTemplatePipeline extends com.intellij.psi.PsiElement {
}
