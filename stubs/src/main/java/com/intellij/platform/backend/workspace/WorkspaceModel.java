// Stand-in for the host platform's WorkspaceModel: the project's workspace model; the stand-in keeps its URL manager.
package com.intellij.platform.backend.workspace;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager;

public class WorkspaceModel {
  private static final Key<WorkspaceModel> KEY = Key.create("WorkspaceModel");
  private final VirtualFileUrlManager urlManager = new VirtualFileUrlManager();

  public static synchronized WorkspaceModel getInstance(Project project) {
    WorkspaceModel model = project.getUserData(KEY);
    if (model == null) project.putUserData(KEY, model = new WorkspaceModel());
    return model;
  }

  public VirtualFileUrlManager getVirtualFileUrlManager() { return urlManager; }
}
