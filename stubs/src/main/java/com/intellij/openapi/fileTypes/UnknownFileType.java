// Stand-in for the host platform's UnknownFileType.
package com.intellij.openapi.fileTypes;

public class UnknownFileType implements FileType {
  public static final UnknownFileType INSTANCE = new UnknownFileType();

  @Override
  public String getName() { return "UNKNOWN"; }
}
