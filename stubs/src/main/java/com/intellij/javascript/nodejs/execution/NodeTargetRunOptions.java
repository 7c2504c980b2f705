// Stand-in for the JavaScript plug-in's NodeTargetRunOptions: how a Node.js run is set up.
package com.intellij.javascript.nodejs.execution;

public final class NodeTargetRunOptions {
  private final boolean debug;

  private NodeTargetRunOptions(boolean debug) { this.debug = debug; }

  public static NodeTargetRunOptions of(boolean debug) { return new NodeTargetRunOptions(debug); }
}
