// Stand-in for the host platform's InjectedLanguageManager: the fragments of other languages inside a host element.
// The stand-in host registers no language injectors, so a host holds none.
package com.intellij.lang.injection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;

public abstract class InjectedLanguageManager {
  private static final InjectedLanguageManager INSTANCE = new InjectedLanguageManager() { };

  /**
   * The project is ignored; the platform keeps one manager per project.
   */
  public static InjectedLanguageManager getInstance(Project project) { return INSTANCE; }

  /** Hands each fragment injected into the host to the visitor. */
  public void enumerate(PsiElement host, PsiLanguageInjectionHost.InjectedPsiVisitor visitor) { }
}
