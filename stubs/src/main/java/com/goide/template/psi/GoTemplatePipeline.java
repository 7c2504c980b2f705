// Stand-in for the host's Go template plug-in's GoTemplatePipeline: expressions joined by pipes.
package com.goide.template.psi;

public interface GoTemplatePipeline extends com.intellij.psi.PsiElement {
  default java.util.List<GoTemplateExpression> getExpressionList() { return java.util.List.of(); }
}
