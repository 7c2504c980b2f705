// Stand-in for the host platform's PsiReferenceRegistrar: keeps the reference providers registered for PSI patterns.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;

import java.util.ArrayList;
import java.util.List;

public class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;

  public record Registration(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) { }

  private final List<Registration> registrations = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {
    registerReferenceProvider(pattern, provider, DEFAULT_PRIORITY);
  }

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    registrations.add(new Registration(pattern, provider, priority));
  }

  public static final double HIGHER_PRIORITY = 100.0;

  public List<Registration> getRegistrations() { return registrations; }
}
