// Stand-in for the host platform's ContentDiffRequest: a diff of contents with their titles.
package com.intellij.diff.requests;

public abstract class ContentDiffRequest extends DiffRequest {
  public abstract java.util.List<com.intellij.diff.contents.DiffContent> getContents();

  public abstract java.util.List<String> getContentTitles();
}
