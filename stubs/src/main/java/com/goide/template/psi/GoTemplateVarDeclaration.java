// Stand-in for the host's Go template plug-in's GoTemplateVarDeclaration: `$x := pipeline`.
package com.goide.template.psi;

public interface GoTemplateVarDeclaration extends com.intellij.psi.PsiElement {
  default GoTemplatePipeline getPipeline() { return null; }

  default java.util.List<GoTemplateVarDefinition> getVarDefinitionList() { return java.util.List.of(); }
}
