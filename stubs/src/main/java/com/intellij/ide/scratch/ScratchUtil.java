// Stand-in for the host platform's ScratchUtil: whether a file is a scratch file, under the scratch root.
package com.intellij.ide.scratch;

import com.intellij.openapi.vfs.VirtualFile;

public final class ScratchUtil {
  private ScratchUtil() { }

  public static boolean isScratch(VirtualFile file) {
    if (file == null) return false;
    String root = ScratchFileService.getInstance().getRootPath(ScratchRootType.getInstance());
    return file.getPath().startsWith(root + "/");
  }
}
