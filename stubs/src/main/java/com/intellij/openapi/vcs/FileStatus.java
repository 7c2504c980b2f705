// Stand-in for the host platform's FileStatus: the version-control status of a file, with its color.
package com.intellij.openapi.vcs;

import java.awt.Color;

public class FileStatus {
  public static final FileStatus NOT_CHANGED = new FileStatus("NOT_CHANGED", null);

  private final String id;
  private final Color color;

  public FileStatus(String id, Color color) {
    this.id = id;
    this.color = color;
  }

  public String getId() { return id; }

  public Color getColor() { return color; }
}
