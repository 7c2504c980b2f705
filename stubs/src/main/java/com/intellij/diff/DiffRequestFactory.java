// Stand-in for the host platform's DiffRequestFactory.
package com.intellij.diff;

public class DiffRequestFactory {
  private static final DiffRequestFactory INSTANCE = new DiffRequestFactory();

  public static DiffRequestFactory getInstance() { return INSTANCE; }

  /** A request to compare the two files, titled with their paths. */
  public com.intellij.diff.requests.ContentDiffRequest createFromFiles(com.intellij.openapi.project.Project project,
                                                                       com.intellij.openapi.vfs.VirtualFile file1,
                                                                       com.intellij.openapi.vfs.VirtualFile file2) {
    java.util.List<com.intellij.diff.contents.DiffContent> contents = java.util.List.of(
      DiffContentFactoryEx.getInstanceEx().createFile(project, file1), DiffContentFactoryEx.getInstanceEx().createFile(project, file2));
    java.util.List<String> titles = java.util.List.of(file1.getPath(), file2.getPath());
    return new com.intellij.diff.requests.ContentDiffRequest() {
      @Override
      public java.util.List<com.intellij.diff.contents.DiffContent> getContents() { return contents; }

      @Override
      public java.util.List<String> getContentTitles() { return titles; }

      @Override
      public String getTitle() { return file1.getName() + " vs " + file2.getName(); }
    };
  }
}
