// Stand-in for the Thymeleaf plug-in's ThymesTemplateName: the name of a template in a template selector.
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;

public interface ThymesTemplateName extends PsiElement {
}
