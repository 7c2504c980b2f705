// Stand-in for the host's Go template plug-in's GoTemplateDefineStatement: `define "name"`.
package com.goide.template.psi;

public interface GoTemplateDefineStatement extends GoTemplateStatement {
  default GoTemplateStringLiteral getStringLiteral() { return null; }
}
