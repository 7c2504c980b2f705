package com.intellij.liquibase.structure;

import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

/** An element of a changelog's structure (the file, a change set, a change), which knows the directory of its changelog. */
public abstract class LiquibaseTreeElement<T extends PsiElement> extends PsiTreeElementBase<T> {
  /**
   * Kept apart from the PSI value, which getValue gives as null once the element is invalid.
   */
  private final Project project;

  protected LiquibaseTreeElement(Project project, T value) {
    super(value);
    this.project = project;
  }

  public Project getProject() { return project; }

  /**
   * May be null, as when the element's file is gone.
   */
  public abstract PsiDirectory getChangelogDirectory();
}
