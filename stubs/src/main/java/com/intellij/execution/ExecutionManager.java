// Stand-in for the host platform's ExecutionManager: the runs of a project that are going on. The host's run
// machinery is not rebuilt: whoever starts a process in the stand-in host reports the run with started().
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExecutionManager {
  /** Where the starts and ends of runs are told. */
  public static final com.intellij.util.messages.Topic<ExecutionListener> EXECUTION_TOPIC =
    new com.intellij.util.messages.Topic<>("configuration executed", ExecutionListener.class, com.intellij.util.messages.Topic.BroadcastDirection.TO_PARENT);
  private static final Map<Project, ExecutionManager> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private record Run(RunnerAndConfigurationSettings settings, RunContentDescriptor descriptor) {
    boolean running() { return descriptor.getProcessHandler() != null && !descriptor.getProcessHandler().isProcessTerminated(); }
  }

  private final List<Run> runs = new CopyOnWriteArrayList<>();

  public static ExecutionManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, p -> new ExecutionManager()); }

  /** The stand-in host's record of a run that was started with these settings. */
  public void started(RunnerAndConfigurationSettings settings, RunContentDescriptor descriptor) { runs.add(new Run(settings, descriptor)); }

  public List<RunContentDescriptor> getRunningDescriptors(Condition<? super RunnerAndConfigurationSettings> condition) {
    List<RunContentDescriptor> result = new ArrayList<>();
    for (Run run : runs) {
      if (run.running() && condition.value(run.settings())) result.add(run.descriptor());
    }
    return result;
  }

  public ProcessHandler[] getRunningProcesses() {
    List<ProcessHandler> result = new ArrayList<>();
    for (Run run : runs) {
      if (run.running()) result.add(run.descriptor().getProcessHandler());
    }
    return result.toArray(new ProcessHandler[0]);
  }
}
