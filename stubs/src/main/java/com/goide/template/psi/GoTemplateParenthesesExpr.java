// Stand-in for the host's Go template plug-in's GoTemplateParenthesesExpr: a pipeline in parentheses.
package com.goide.template.psi;

public interface GoTemplateParenthesesExpr extends GoTemplateExpression {
  default GoTemplatePipeline getPipeline() { return null; }
}
