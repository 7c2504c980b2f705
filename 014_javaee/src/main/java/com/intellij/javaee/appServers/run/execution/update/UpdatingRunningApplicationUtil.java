package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.execution.Executor;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UpdatingRunningApplicationUtil {
  private static final String DEBUG_EXECUTOR_ID = "Debug";

  private UpdatingRunningApplicationUtil() {
  }

  /**
   * The policies that apply to a run of this executor: a configuration that deploys nothing has none, and hot swap needs
   * the debugger. On frame deactivation nothing is built, so only the resources policy is offered.
   */
  public static List<UpdatingPolicy> getAvailablePolicies(Executor executor, CommonStrategy strategy, boolean onFrameDeactivation) {
    List<UpdatingPolicy> result = new ArrayList<>();
    if (strategy.getDeployedArtifacts().isEmpty()) return result;
    // Order matters: the dialog falls back to the first policy, so resources-only is the default.
    result.add(ReloadResourcesUpdatingPolicy.getInstance());
    if (onFrameDeactivation) return result;
    result.add(ReloadClassesAndResourcesUpdatingPolicy.getInstance());
    // With a null executor, or any id other than "Debug", hot swap is not offered.
    if (executor != null && DEBUG_EXECUTOR_ID.equals(executor.getId())) {
      result.add(HotSwapClassesUpdatingPolicy.getInstance());
    }
    return result;
  }

  public static @Nullable UpdatingPolicy findPolicy(@Nullable String id) {
    for (UpdatingPolicy policy : List.of(ReloadResourcesUpdatingPolicy.getInstance(), ReloadClassesAndResourcesUpdatingPolicy.getInstance(),
                                         HotSwapClassesUpdatingPolicy.getInstance())) {
      // A null or unknown id gives null; ids are compared as exact strings.
      if (policy.getId().equals(id)) return policy;
    }
    return null;
  }
}
