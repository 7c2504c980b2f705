// Stand-in for the host platform's WSLDistribution: a Linux distribution of the Windows Subsystem for Linux, reached through wsl.exe.
package com.intellij.execution.wsl;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class WSLDistribution {
  private final String msId;

  public WSLDistribution(String msId) { this.msId = msId; }

  public String getMsId() { return msId; }

  /** The path inside the distribution of a Windows path such as C:\Users, /mnt/c/Users; null for other paths. */
  public String getWslPath(String windowsPath) {
    if (windowsPath.length() < 2 || windowsPath.charAt(1) != ':' || !Character.isLetter(windowsPath.charAt(0))) return null;
    // Always under /mnt; the platform uses the distribution's configured mount root.
    return "/mnt/" + Character.toLowerCase(windowsPath.charAt(0)) + windowsPath.substring(2).replace('\\', '/');
  }

  /** Makes the command run in this distribution through wsl.exe. */
  public <T extends GeneralCommandLine> T patchCommandLine(T commandLine, Project project, WSLCommandLineOptions options) {
    List<String> command = new ArrayList<>(commandLine.getCommandLineList(null));
    List<String> wsl = new ArrayList<>(List.of("wsl.exe", "--distribution", msId));
    if (!options.isExecuteCommandInShell()) wsl.add("--exec");
    if (options.isPassEnvVarsUsingInterop() && !commandLine.getEnvironment().isEmpty()) {
      commandLine.withEnvironment("WSLENV", String.join(":", commandLine.getEnvironment().keySet()));
    }
    command.addAll(0, wsl);
    commandLine.setExePath(command.get(0));
    List<String> parameters = commandLine.getParametersList();
    parameters.clear();
    parameters.addAll(command.subList(1, command.size()));
    return commandLine;
  }

  @Override
  public String toString() { return "WSL:" + msId; }
}
