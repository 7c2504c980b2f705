// Stand-in for the host platform's PomService: PSI for targets that are not PSI themselves.
package com.intellij.pom.references;

import com.intellij.pom.PomNamedTarget;
import com.intellij.pom.PomTarget;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.FakePsiElement;

public final class PomService {
  private PomService() { }

  /** A PSI element that stands for the target and navigates to it. */
  public static PsiElement convertToPsi(Project project, PomTarget target) {
    if (target instanceof PsiElement element) return element;
    return new PomTargetPsiElement(project, target);
  }

  /** The PSI element of a target. */
  public static final class PomTargetPsiElement extends FakePsiElement implements com.intellij.pom.PomTargetPsiElement {
    private final Project project;
    private final PomTarget target;

    PomTargetPsiElement(Project project, PomTarget target) {
      this.project = project;
      this.target = target;
    }

    @Override
    public PomTarget getTarget() { return target; }

    @Override
    public Project getProject() { return project; }

    @Override
    public String getName() { return target instanceof PomNamedTarget named ? named.getName() : null; }

    @Override
    public boolean isValid() { return target.isValid(); }

    @Override
    public boolean equals(Object o) { return o instanceof PomTargetPsiElement other && other.target.equals(target); }

    @Override
    public int hashCode() { return target.hashCode(); }
  }
}
