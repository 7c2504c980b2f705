// Stand-in for the host platform's DirectoryChooser: its list items, a directory and the text shown for it.
package com.intellij.ide.util;

import com.intellij.psi.PsiDirectory;

public class DirectoryChooser {
  public static class ItemWrapper {
    private final PsiDirectory directory;
    private final String postfix;

    public ItemWrapper(PsiDirectory directory, String postfix) {
      this.directory = directory;
      this.postfix = postfix;
    }

    public PsiDirectory getDirectory() { return directory; }

    public String getPostfix() { return postfix; }

    /** The icon of the directory; the stand-in host shows none. */
    public javax.swing.Icon getIcon() { return null; }

    /** The directory's path relative to the project's base folder, or its presentable path when outside it. */
    public String getRelativeToProjectPath() {
      com.intellij.openapi.vfs.VirtualFile file = directory == null ? null : directory.getVirtualFile();
      if (file == null) return "";
      String base = directory.getProject().getBasePath();
      String path = file.getPresentableUrl();
      return base != null && path.startsWith(base + "/") ? path.substring(base.length() + 1) : path;
    }

    public String getPresentableUrl() {
      return directory == null || directory.getVirtualFile() == null ? "" : directory.getVirtualFile().getPresentableUrl();
    }

    @Override
    public String toString() { return getPresentableUrl() + (postfix == null ? "" : postfix); }
  }
}
