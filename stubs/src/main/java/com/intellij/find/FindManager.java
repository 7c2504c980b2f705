// Stand-in for the host platform's FindManager: starts find usages of an element; the stand-in host has no
// usage view and keeps the element asked for last.
package com.intellij.find;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FindManager {
  private static final Map<Project, FindManager> MANAGERS = new ConcurrentHashMap<>();

  private volatile PsiElement lastFindUsagesElement;

  public static FindManager getInstance(Project project) {
    return MANAGERS.computeIfAbsent(project, p -> new FindManager());
  }

  public void findUsages(PsiElement element) { lastFindUsagesElement = element; }

  public PsiElement getLastFindUsagesElement() { return lastFindUsagesElement; }
}
