// Stand-in for the host platform's LanguageInjectionContributor: tells which language to inject into a host element.
package com.intellij.lang.injection.general;

import com.intellij.psi.PsiElement;

public interface LanguageInjectionContributor {
  Injection getInjection(PsiElement context);
}
