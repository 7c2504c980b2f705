// Stand-in for the host platform's ProjectRefreshAction: reloads the project's build files. The stand-in host imports no
// build files, so a refresh asks every registered listener to reload.
package com.intellij.openapi.externalSystem.autoimport;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

public final class ProjectRefreshAction {
  private ProjectRefreshAction() { }

  public interface RefreshListener {
    void refreshRequested(Project project);
  }

  public static final Topic<RefreshListener> REFRESH_TOPIC = new Topic<>("project refresh", RefreshListener.class);

  public static final class Manager {
    private Manager() { }

    public static void refreshProject(Project project) {
      project.getMessageBus().syncPublisher(REFRESH_TOPIC).refreshRequested(project);
    }
  }
}
