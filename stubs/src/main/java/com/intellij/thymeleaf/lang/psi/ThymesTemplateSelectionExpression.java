// Stand-in for the Thymeleaf plug-in's ThymesTemplateSelectionExpression: the value of th:include/replace/insert.
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

public interface ThymesTemplateSelectionExpression extends PsiElement {
  List<ThymesElExpression> getElExpressionList();
}
