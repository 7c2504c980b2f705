// Stand-in for the host platform's FileTypeManagerEx.
package com.intellij.openapi.fileTypes.ex;

public abstract class FileTypeManagerEx extends com.intellij.openapi.fileTypes.FileTypeManager {
  public static FileTypeManagerEx getInstanceEx() { return (FileTypeManagerEx)com.intellij.openapi.fileTypes.FileTypeManager.getInstance(); }

  public static FileTypeManagerEx getInstance() { return getInstanceEx(); }
}
