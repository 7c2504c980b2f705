// Stand-in for the host platform's ModuleRootEvent: the roots of the project's modules changed.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ModuleRootEvent extends java.util.EventObject {
  public ModuleRootEvent(Project project) { super(project); }

  public Project getProject() { return (Project)getSource(); }
}
