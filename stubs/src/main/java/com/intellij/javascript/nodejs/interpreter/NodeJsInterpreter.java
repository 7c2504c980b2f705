// Stand-in for the JavaScript plug-in's NodeJsInterpreter: a Node.js executable.
package com.intellij.javascript.nodejs.interpreter;

public abstract class NodeJsInterpreter {
  public abstract String getPresentableName();

  /** The version, once someone has asked the interpreter; the stand-in never asks, so it is unknown. */
  public String getCachedVersion() { return null; }
}
