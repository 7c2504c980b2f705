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

  public static RunManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, p -> new RunManager()); }

  public void addConfiguration(RunnerAndConfigurationSettings settings) { this.settings.add(settings); }

  public List<RunnerAndConfigurationSettings> getAllSettings() { return List.copyOf(settings); }

  public List<RunConfiguration> getAllConfigurationsList() {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : settings) result.add(s.getConfiguration());
    return result;
  }
}
