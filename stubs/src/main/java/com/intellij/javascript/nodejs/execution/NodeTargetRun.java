// Stand-in for the JavaScript plug-in's NodeTargetRun: runs a Node.js interpreter of this machine, so target paths
// are local paths.
package com.intellij.javascript.nodejs.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.KillableProcessHandler;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class NodeTargetRun {
  private final NodeJsInterpreter interpreter;
  private final TargetedCommandLineBuilder commandLineBuilder = new TargetedCommandLineBuilder();

  public NodeTargetRun(NodeJsInterpreter interpreter, Project project, Object consoleView, NodeTargetRunOptions options) {
    this.interpreter = interpreter;
  }

  public TargetedCommandLineBuilder getCommandLineBuilder() { return commandLineBuilder; }

  /**
   * Paths come back unchanged here; the plug-in maps them to the run target, which may be remote.
   */
  public String path(String localPath) { return localPath; }

  public String path(Path localPath) { return localPath.toString(); }

  public String convertLocalPathToTargetPath(String localPath) { return localPath; }

  public String convertTargetPathToLocalPath(String targetPath) { return targetPath; }

  public ProcessWithCmdLine startProcessEx() throws ExecutionException {
    if (!(interpreter instanceof NodeJsLocalInterpreter local)) {
      throw new ExecutionException("Only a local Node.js interpreter can be run here: " + interpreter.getPresentableName());
    }
    List<String> command = new ArrayList<>();
    command.add(local.getInterpreterSystemDependentPath());
    command.addAll(commandLineBuilder.getParameters());
    ProcessBuilder builder = new ProcessBuilder(command);
    if (commandLineBuilder.getWorkingDirectory() != null) builder.directory(new File(commandLineBuilder.getWorkingDirectory()));
    try {
      return new ProcessWithCmdLine(new KillableProcessHandler(builder.start(), String.join(" ", command)));
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
  }
}
