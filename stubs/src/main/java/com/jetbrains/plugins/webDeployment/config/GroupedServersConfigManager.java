// Stand-in for the web deployment plug-in's GroupedServersConfigManager: the deployment servers of a project and of the IDE.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupedServersConfigManager {
  private static final GroupedServersConfigManager APPLICATION_LEVEL = new GroupedServersConfigManager(null);
  private static final Map<Project, GroupedServersConfigManager> PROJECT_LEVEL = Collections.synchronizedMap(new WeakHashMap<>());

  private final Project myProject;
  private final List<WebServerConfig> myServers = new CopyOnWriteArrayList<>();

  private GroupedServersConfigManager(Project project) { myProject = project; }

  public static GroupedServersConfigManager getInstance(Project project) {
    return project == null ? APPLICATION_LEVEL : PROJECT_LEVEL.computeIfAbsent(project, GroupedServersConfigManager::new);
  }

  /** This level's servers, then the IDE level's. */
  public List<WebServerConfig> getFlattenedServers() {
    List<WebServerConfig> result = new ArrayList<>(myServers);
    if (this != APPLICATION_LEVEL) result.addAll(APPLICATION_LEVEL.myServers);
    return result;
  }

  public WebServerConfig findServer(String id) {
    return getFlattenedServers().stream().filter(s -> Objects.equals(s.getId(), id)).findFirst().orElse(null);
  }

  /** Adds the server at the level it says, and tells the listeners. */
  public void addServer(WebServerConfig server) {
    (server.isProjectLevel() && myProject != null ? this : APPLICATION_LEVEL).myServers.add(server);
    serversChanged();
  }

  /** Appends a number to the server's name while another server has it. */
  public void setUniqueName(WebServerConfig server) {
    String base = server.getName();
    String name = base;
    for (int i = 2; nameTaken(name, server); i++) name = base + " (" + i + ")";
    server.setName(name);
  }

  private boolean nameTaken(String name, WebServerConfig server) {
    return getFlattenedServers().stream().anyMatch(s -> s != server && Objects.equals(s.getName(), name));
  }

  /** Moves a project-level server to the IDE level. */
  public WebServerConfig moveServer(WebServerConfig server) {
    myServers.remove(server);
    server.setIsProjectLevel(false);
    APPLICATION_LEVEL.myServers.add(server);
    serversChanged();
    return server;
  }

  private static void serversChanged() {
    if (ApplicationManager.getApplication() != null) {
      ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.WEB_SERVER_CONFIGS).run();
    }
  }
}
