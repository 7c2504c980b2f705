// Stand-in for the host platform's RunManagerEx: the run configurations of a project with their before-run
// steps.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RunManagerEx {
  private static final Map<Project, RunManagerEx> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private final Map<RunConfiguration, List<BeforeRunTask<?>>> beforeRunTasks = Collections.synchronizedMap(new WeakHashMap<>());

  public static RunManagerEx getInstanceEx(Project project) { return INSTANCES.computeIfAbsent(project, p -> new RunManagerEx()); }

  public List<BeforeRunTask<?>> getBeforeRunTasks(RunConfiguration configuration) {
    return List.copyOf(beforeRunTasks.getOrDefault(configuration, List.of()));
  }

  public void setBeforeRunTasks(RunConfiguration configuration, List<? extends BeforeRunTask<?>> tasks) {
    beforeRunTasks.put(configuration, new ArrayList<>(tasks));
  }
}
