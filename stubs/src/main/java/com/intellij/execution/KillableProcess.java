// Stand-in for the host platform's KillableProcess: a process that can be killed when stopping it takes too long.
package com.intellij.execution;

public interface KillableProcess {
  void killProcess();
}
