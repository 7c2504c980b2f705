// Stand-in for the JavaScript plug-in's NodePackageRef: a reference to a Node.js package, by folder or by name.
package com.intellij.javascript.nodejs.util;

public final class NodePackageRef {
  private final String identifier;

  private NodePackageRef(String identifier) { this.identifier = identifier; }

  public static NodePackageRef create(String identifier) { return new NodePackageRef(identifier); }

  public String getIdentifier() { return identifier; }
}
