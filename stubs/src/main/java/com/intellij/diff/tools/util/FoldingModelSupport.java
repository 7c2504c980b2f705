// Stand-in for the host platform's diff FoldingModelSupport.
package com.intellij.diff.tools.util;

public class FoldingModelSupport {
  public static class FoldedRangeDescription {
    public final String description;
    public final int anchorLine;

    public FoldedRangeDescription(String description, int anchorLine) {
      this.description = description;
      this.anchorLine = anchorLine;
    }
  }
}
