// Stand-in for the host platform's SearchSession: searches for several elements that run together.
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;

import java.util.List;

public final class SearchSession {
  private final List<PsiElement> targets;

  public SearchSession(PsiElement... targets) { this.targets = List.of(targets); }

  public List<PsiElement> getTargets() { return targets; }
}
