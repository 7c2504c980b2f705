// Stand-in for the host's Go template plug-in's GoTemplateElseStatement: `else`.
package com.goide.template.psi;

public interface GoTemplateElseStatement extends GoTemplateStatement {
}
