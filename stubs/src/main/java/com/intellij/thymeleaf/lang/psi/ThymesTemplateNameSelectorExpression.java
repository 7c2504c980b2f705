// Stand-in for the Thymeleaf plug-in's ThymesTemplateNameSelectorExpression: selects a template by its path.
package com.intellij.thymeleaf.lang.psi;

public interface ThymesTemplateNameSelectorExpression extends ThymesElExpression {
  ThymesPathTemplateSelector getPathTemplateSelector();
}
