// Stand-in for the host platform's PsiLanguageInjectionHost: an element (such as a string literal) that can hold another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
}
