// Stand-in for the JavaScript plug-in's NodeJsInterpreterManager: the project's Node.js is the `node` found on PATH.
package com.intellij.javascript.nodejs.interpreter;

import com.intellij.execution.ExecutionException;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class NodeJsInterpreterManager {
  private static final NodeJsInterpreterManager INSTANCE = new NodeJsInterpreterManager();

  /**
   * Shared by all projects here; the plug-in keeps one manager per project.
   */
  public static NodeJsInterpreterManager getInstance(Project project) { return INSTANCE; }

  public NodeJsInterpreter getInterpreter() {
    String pathVariable = System.getenv("PATH");
    if (pathVariable == null) return null;
    String executable = File.separatorChar == '\\' ? "node.exe" : "node";
    for (String dir : pathVariable.split(File.pathSeparator)) {
      if (dir.isEmpty()) continue;
      Path candidate = Path.of(dir, executable);
      if (Files.isExecutable(candidate)) return new NodeJsLocalInterpreter(candidate.toString());
    }
    return null;
  }

  public NodeJsInterpreter getInterpreterOrThrow() throws ExecutionException {
    NodeJsInterpreter interpreter = getInterpreter();
    if (interpreter == null) throw new ExecutionException("Node.js interpreter is not configured");
    return interpreter;
  }
}
