// Stand-in for the Thymeleaf plug-in's ThymesPathTemplateSelector: a template path, one name per segment.
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

public interface ThymesPathTemplateSelector extends PsiElement {
  List<ThymesTemplateName> getTemplateNameList();
}
