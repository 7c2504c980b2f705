// Stand-in for the host's Go template plug-in's GoTemplateLiteralExpr: an expression that is a literal or function name.
package com.goide.template.psi;

public interface GoTemplateLiteralExpr extends GoTemplateExpression {
  default GoTemplateLiteral getLiteral() { return null; }
}
