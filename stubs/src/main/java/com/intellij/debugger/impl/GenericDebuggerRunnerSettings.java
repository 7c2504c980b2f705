// Stand-in for the host platform's GenericDebuggerRunnerSettings: the debugger runner's settings: transport, port, local or remote.
package com.intellij.debugger.impl;

import com.intellij.execution.configurations.RunnerSettings;

public class GenericDebuggerRunnerSettings implements RunnerSettings {
  public boolean LOCAL = true;
}
