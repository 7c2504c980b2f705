// Stand-in for the host's Go template plug-in's GoTemplateRangeVarDeclaration: `$i, $v := pipeline` of a range.
package com.goide.template.psi;

public interface GoTemplateRangeVarDeclaration extends GoTemplateVarDeclaration {
}
