// Stand-in for the JavaScript plug-in's NodeJsLocalInterpreter: a Node.js executable on this machine.
package com.intellij.javascript.nodejs.interpreter.local;

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;

public class NodeJsLocalInterpreter extends NodeJsInterpreter {
  private final String path;

  public NodeJsLocalInterpreter(String path) { this.path = path; }

  public String getInterpreterSystemDependentPath() { return path; }

  @Override
  public String getPresentableName() { return path; }
}
