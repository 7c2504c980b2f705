package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.task.ProjectTaskManager;

/** Builds the classes; the debugger swaps the changed ones into the running server. Only for debug runs. */
public final class HotSwapClassesUpdatingPolicy extends UpdatingPolicy {
  private static final HotSwapClassesUpdatingPolicy INSTANCE = new HotSwapClassesUpdatingPolicy();

  private HotSwapClassesUpdatingPolicy() {
    // findPolicy matches policies by this exact id, so it must not change.
    super("HotSwapClasses");
  }

  public static HotSwapClassesUpdatingPolicy getInstance() {
    return INSTANCE;
  }

  @Override
  public String getDescription() {
    return AppServersIntegrationBundle.message("update.policy.hot.swap.classes");
  }

  @Override
  public void update(CommonStrategy strategy, J2EEServerInstance instance) {
    // run starts the build and returns a promise that is not awaited, so update returns before
    // compilation ends. The instance goes unused here.
    ProjectTaskManager.getInstance(strategy.getProject()).run(strategy.getCompileTask());
  }
}
