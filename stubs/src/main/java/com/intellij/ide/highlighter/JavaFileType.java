// Stand-in for the host platform's JavaFileType.
package com.intellij.ide.highlighter;

public class JavaFileType implements com.intellij.openapi.fileTypes.FileType {

  public static final JavaFileType INSTANCE = new JavaFileType();

  @Override
  public String getName() { return "JAVA"; }

  @Override
  public String getDefaultExtension() { return "java"; }
}
