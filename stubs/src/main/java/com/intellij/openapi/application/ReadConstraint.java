// Stand-in for the host platform's ReadConstraint: a condition that a read action waits for (documents committed); the stand-in host commits at once.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

public final class ReadConstraint {
  private final String description;

  private ReadConstraint(String description) { this.description = description; }

  public static ReadConstraint withDocumentsCommitted(Project project) { return new ReadConstraint("documents of " + project + " committed"); }

  public static ReadConstraint inSmartMode(Project project) { return new ReadConstraint("indices of " + project + " ready"); }

  /** Whether the condition holds; documents are committed as they change in the stand-in host. */
  public boolean isSatisfied() { return true; }

  @Override
  public String toString() { return description; }
}
