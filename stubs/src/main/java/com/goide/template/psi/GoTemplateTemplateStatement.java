// Stand-in for the host's Go template plug-in's GoTemplateTemplateStatement: `template "name"`.
package com.goide.template.psi;

public interface GoTemplateTemplateStatement extends GoTemplateStatement {
  default GoTemplateStringLiteral getStringLiteral() { return null; }
}
