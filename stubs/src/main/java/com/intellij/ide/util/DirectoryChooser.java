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

    public String getPresentableUrl() {
      return directory == null || directory.getVirtualFile() == null ? "" : directory.getVirtualFile().getPresentableUrl();
    }

    @Override
    public String toString() { return getPresentableUrl() + (postfix == null ? "" : postfix); }
  }
}
