// Stand-in for the host's Go template plug-in's GoTemplateRangeStatement: `range`.
package com.goide.template.psi;

public interface GoTemplateRangeStatement extends GoTemplateStatement {
  default GoTemplatePipeline getPipeline() { return null; }
}
