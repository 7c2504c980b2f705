// Stand-in for the host's Go template plug-in's GoTemplateWithStatement: `with`.
package com.goide.template.psi;

public interface GoTemplateWithStatement extends GoTemplateStatement {
  default GoTemplatePipeline getPipeline() { return null; }

  default GoTemplateVarDeclaration getVarDeclaration() { return null; }
}
