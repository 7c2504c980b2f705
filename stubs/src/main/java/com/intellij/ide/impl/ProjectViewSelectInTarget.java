// Stand-in for the host platform's ProjectViewSelectInTarget.
package com.intellij.ide.impl;

public abstract class ProjectViewSelectInTarget implements com.intellij.ide.SelectInTarget {

  protected final com.intellij.openapi.project.Project myProject;

  protected ProjectViewSelectInTarget(com.intellij.openapi.project.Project project) { myProject = project; }
}
