// Stand-in for the host platform's WSLCommandLineOptions: how a command is run through wsl.exe.
package com.intellij.execution.wsl;

public class WSLCommandLineOptions {
  private boolean launchWithWslExe = true;
  private boolean executeCommandInShell = true;
  private boolean passEnvVarsUsingInterop;

  public WSLCommandLineOptions setLaunchWithWslExe(boolean launchWithWslExe) {
    this.launchWithWslExe = launchWithWslExe;
    return this;
  }

  public WSLCommandLineOptions setExecuteCommandInShell(boolean executeCommandInShell) {
    this.executeCommandInShell = executeCommandInShell;
    return this;
  }

  public WSLCommandLineOptions setPassEnvVarsUsingInterop(boolean passEnvVarsUsingInterop) {
    this.passEnvVarsUsingInterop = passEnvVarsUsingInterop;
    return this;
  }

  public boolean isLaunchWithWslExe() { return launchWithWslExe; }

  public boolean isExecuteCommandInShell() { return executeCommandInShell; }

  public boolean isPassEnvVarsUsingInterop() { return passEnvVarsUsingInterop; }
}
