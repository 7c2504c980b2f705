// Stand-in for the host platform's ProjectView: the project tool window's tree.
package com.intellij.ide.projectView;

public class ProjectView {
  private static final ProjectView INSTANCE = new ProjectView();
  private volatile Object selected;

  /**
   * One instance for all projects, unlike the platform's per-project service.
   */
  public static ProjectView getInstance(com.intellij.openapi.project.Project project) { return INSTANCE; }

  /** Selects the element in the tree; the stand-in host shows no tree, it only remembers the selection. */
  public void select(Object element, com.intellij.openapi.vfs.VirtualFile file, boolean requestFocus) { selected = file != null ? file : element; }

  public Object getSelected() { return selected; }
}
