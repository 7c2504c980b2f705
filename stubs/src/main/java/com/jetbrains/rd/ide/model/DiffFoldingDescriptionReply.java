// Stand-in for the rd protocol model's DiffFoldingDescriptionReply: the backend's description of a folded range.
package com.jetbrains.rd.ide.model;

public class DiffFoldingDescriptionReply {
  private final String description;
  private final int anchorLine;

  public DiffFoldingDescriptionReply(String description, int anchorLine) {
    this.description = description;
    this.anchorLine = anchorLine;
  }

  public String getDescription() { return description; }

  public int getAnchorLine() { return anchorLine; }
}
