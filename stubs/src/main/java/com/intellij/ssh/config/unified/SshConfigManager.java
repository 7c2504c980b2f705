// Stand-in for the SSH plug-in's SshConfigManager: the SSH configurations of a project (with those of the IDE) or of the IDE.
package com.intellij.ssh.config.unified;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.WeakHashMap;
import java.util.Objects;
import java.util.List;
import java.util.Collections;
import java.util.ArrayList;
import com.intellij.ssh.ui.unified.SshUiData;
import com.intellij.openapi.project.Project;

import java.util.Map;

public class SshConfigManager {
  private static final SshConfigManager APPLICATION_LEVEL = new SshConfigManager(null);
  private static final Map<Project, SshConfigManager> PROJECT_LEVEL = Collections.synchronizedMap(new WeakHashMap<>());

  private final Project myProject;
  private final List<SshConfig> myConfigs = new CopyOnWriteArrayList<>();

  private SshConfigManager(Project project) { myProject = project; }

  /** The manager of the project's configurations, or of the IDE's when the project is null. */
  public static SshConfigManager getInstance(Project project) {
    return project == null ? APPLICATION_LEVEL : PROJECT_LEVEL.computeIfAbsent(project, SshConfigManager::new);
  }

  /** Adds a configuration at this manager's level. */
  public void addConfig(SshConfig config) {
    config.setProjectLevel(myProject != null);
    myConfigs.add(config);
  }

  /** Adds a configuration with the secrets entered for it. */
  public void addConfig(SshUiData data) {
    data.getConfig().setAuthData(data.getAuthData());
    addConfig(data.getConfig());
  }

  public SshConfig findConfigById(String id) {
    return getConfigs().stream().filter(c -> Objects.equals(c.getId(), id)).findFirst().orElse(null);
  }

  /** This level's configurations, then the IDE level's. */
  public List<SshConfig> getConfigs() {
    List<SshConfig> result = new ArrayList<>(myConfigs);
    if (this != APPLICATION_LEVEL) result.addAll(APPLICATION_LEVEL.myConfigs);
    return result;
  }

  public SshConfig findConfigByName(String name) {
    return getConfigs().stream().filter(c -> Objects.equals(c.getName(), name)).findFirst().orElse(null);
  }

  public SshUiData findCurrentDataById(String id) {
    SshConfig config = findConfigById(id);
    return config == null ? null : new SshUiData(config);
  }

  public SshUiData findCurrentDataByName(String name) {
    SshConfig config = findConfigByName(name);
    return config == null ? null : new SshUiData(config);
  }

  public SshConfig getConfigFromInitialMappingNameToId(String name) { return findConfigByName(name); }

  /** Moves a project-level configuration to the IDE level. */
  public SshUiData moveDataConfig(SshUiData data) {
    SshConfig config = data.getConfig();
    myConfigs.remove(config);
    APPLICATION_LEVEL.addConfig(config);
    return new SshUiData(config, data.getAuthData());
  }
}
