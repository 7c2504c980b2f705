// Stand-in for the host platform's RunManager: the run configurations of a project.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunManager {
  private static final Map<Project, RunManager> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final List<RunnerAndConfigurationSettings> settings = new CopyOnWriteArrayList<>();

  private final Project project;
  private RunnerAndConfigurationSettings selectedConfiguration;

  public RunManager() { this(null); }

  public RunManager(Project project) { this.project = project; }

  /** The project's run manager: the one a plugin.xml registers as its service, else a plain one. */
  public static RunManager getInstance(Project project) {
    // Without a registered service, this stub keeps one manager per project, even for a null
    // project.
    RunManager service = project == null ? null : project.getService(RunManager.class);
    return service != null ? service : INSTANCES.computeIfAbsent(project, p -> new RunManager(p));
  }

  /** The settings that hold the configuration, or null when it is not this manager's. */
  public RunnerAndConfigurationSettings findSettings(RunConfiguration configuration) {
    for (RunnerAndConfigurationSettings s : settings) if (s.getConfiguration() == configuration) return s;
    return null;
  }

  /** A new configuration of the factory's kind with this name, not yet added. */
  public RunnerAndConfigurationSettings createConfiguration(String name, com.intellij.execution.configurations.ConfigurationFactory factory) {
    RunConfiguration configuration = factory.createTemplateConfiguration(project);
    RunnerAndConfigurationSettings created = new RunnerAndConfigurationSettings() {
      @Override
      public RunConfiguration getConfiguration() { return configuration; }
    };
    created.setName(name);
    return created;
  }

  /** Settings that hold this configuration, not yet added. */
  public RunnerAndConfigurationSettings createConfiguration(RunConfiguration configuration,
                                                            com.intellij.execution.configurations.ConfigurationFactory factory) {
    return () -> configuration;
  }

  /** Renames the configuration to "name (2)", "name (3)"… when another one has its name. */
  public void setUniqueNameIfNeeded(RunnerAndConfigurationSettings candidate) {
    String name = candidate.getName();
    java.util.Set<String> taken = new java.util.HashSet<>();
    for (RunnerAndConfigurationSettings s : settings) if (s != candidate) taken.add(s.getName());
    if (!taken.contains(name)) return;
    int index = 2;
    while (taken.contains(name + " (" + index + ")")) index++;
    candidate.setName(name + " (" + index + ")");
  }

  /** The configurations of this type. */
  public List<RunConfiguration> getConfigurationsList(com.intellij.execution.configurations.ConfigurationType type) {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunConfiguration configuration : getAllConfigurationsList()) {
      if (configuration instanceof com.intellij.execution.configurations.RunConfigurationBase<?> base
          && base.getFactory() != null && base.getFactory().getType() == type) {
        result.add(configuration);
      }
    }
    return result;
  }

  public RunnerAndConfigurationSettings getSelectedConfiguration() { return selectedConfiguration; }

  public void setSelectedConfiguration(RunnerAndConfigurationSettings configuration) { selectedConfiguration = configuration; }

  /**
   * Settings added twice are listed twice here; the platform replaces settings with the same
   * unique id.
   */
  public void addConfiguration(RunnerAndConfigurationSettings settings) { this.settings.add(settings); }

  public void removeConfiguration(RunnerAndConfigurationSettings settings) { this.settings.remove(settings); }

  public List<RunnerAndConfigurationSettings> getAllSettings() { return List.copyOf(settings); }

  public List<RunConfiguration> getAllConfigurationsList() {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : settings) result.add(s.getConfiguration());
    return result;
  }
}
