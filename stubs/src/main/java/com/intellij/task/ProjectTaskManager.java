// Stand-in for the host platform's ProjectTaskManager: runs build tasks. The host's build system is not rebuilt: every task ends at once, without errors and without building.
package com.intellij.task;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.packaging.artifacts.Artifact;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

public class ProjectTaskManager {
  private static final Key<ProjectTaskManager> KEY = Key.create("ProjectTaskManager");

  public static synchronized ProjectTaskManager getInstance(Project project) {
    ProjectTaskManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new ProjectTaskManager());
    return manager;
  }

  /** The outcome of a build. */
  public interface Result {
    boolean isAborted();

    boolean hasErrors();
  }

  public Promise<Result> run(ProjectTask task) { return run(new ProjectTaskContext(), task); }

  public Promise<Result> run(ProjectTaskContext context, ProjectTask task) {
    AsyncPromise<Result> promise = new AsyncPromise<>();
    // Done before returning, so callbacks run at once; the real manager finishes only after
    // building.
    promise.setResult(new Result() {
      @Override
      public boolean isAborted() { return false; }

      @Override
      public boolean hasErrors() { return false; }
    });
    return promise;
  }

  public ProjectTask createModulesBuildTask(Module[] modules, boolean isIncrementalBuild, boolean includeDependentModules, boolean includeRuntimeDependencies) {
    return () -> "Build " + modules.length + " modules";
  }

  public ProjectTask createBuildTask(boolean isIncrementalBuild, Artifact... artifacts) {
    return () -> "Build " + artifacts.length + " artifacts";
  }
}
