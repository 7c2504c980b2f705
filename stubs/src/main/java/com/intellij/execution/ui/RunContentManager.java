// Stand-in for the host platform's RunContentManager: the tabs of the Run tool window, as a list.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

public class RunContentManager {
  private static final Key<RunContentManager> KEY = Key.create("RunContentManager");
  private final List<RunContentDescriptor> myDescriptors = new ArrayList<>();

  public static RunContentManager getInstance(Project project) {
    RunContentManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new RunContentManager();
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  /**
   * Only records the descriptor; the platform also opens a tab.
   */
  public void showRunContent(Executor executor, RunContentDescriptor descriptor) { myDescriptors.add(descriptor); }

  public List<RunContentDescriptor> getAllDescriptors() { return myDescriptors; }
}
