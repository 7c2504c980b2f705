// Stand-in for the host platform's BeforeRunTaskProvider: makes, configures and runs steps of one kind that run
// before run configurations start.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Key;
import org.jetbrains.concurrency.Promise;

import javax.swing.Icon;

public abstract class BeforeRunTaskProvider<T extends BeforeRunTask<?>> {
  public static final ExtensionPointName<BeforeRunTaskProvider<BeforeRunTask<?>>> EP_NAME = ExtensionPointName.create("com.intellij.stepsBeforeRunProvider");

  public abstract Key<T> getId();

  public abstract String getName();

  public Icon getIcon() { return null; }

  public Icon getTaskIcon(T task) { return getIcon(); }

  /** A new step for the configuration; null when the configuration can't have one. */
  public abstract T createTask(RunConfiguration runConfiguration);

  /** Lets the user set the step up; the promise tells whether something changed. */
  public Promise<Boolean> configureTask(DataContext context, RunConfiguration configuration, T task) {
    return org.jetbrains.concurrency.Promises.resolvedPromise(false);
  }

  /** Runs the step; false stops the configuration from starting. */
  public abstract boolean executeTask(DataContext context, RunConfiguration configuration, ExecutionEnvironment environment, T task);
}
