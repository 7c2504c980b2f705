// Stand-in for the host platform's JavaPsiFacade.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

import com.intellij.openapi.project.Project;

public abstract class JavaPsiFacade {

  /** The stand-in host has no Java code model: no class is found by name. */
  public static JavaPsiFacade getInstance(Project project) { return new JavaPsiFacade() { }; }

  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) { return null; }

  public PsiClass[] findClasses(String qualifiedName, GlobalSearchScope scope) { return PsiClass.EMPTY_ARRAY; }

  public PsiElementFactory getElementFactory() { return new PsiElementFactory() { }; }

  public PsiPackage findPackage(String qualifiedName) { return null; }

  public static PsiElementFactory getElementFactory(Project project) { return getInstance(project).getElementFactory(); }
}
