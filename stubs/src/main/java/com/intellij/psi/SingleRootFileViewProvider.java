// Stand-in for the host platform's SingleRootFileViewProvider: the one PSI view of a file's text.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;

public class SingleRootFileViewProvider implements FileViewProvider {
  private final PsiManager manager;
  private final VirtualFile virtualFile;

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile virtualFile) {
    this.manager = manager;
    this.virtualFile = virtualFile;
  }

  @Override
  public PsiManager getManager() { return manager; }

  @Override
  public VirtualFile getVirtualFile() { return virtualFile; }

  @Override
  public CharSequence getContents() {
    if (virtualFile instanceof LightVirtualFile light) return light.getContent();
    try {
      return new String(virtualFile.contentsToByteArray(), virtualFile.getCharset());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
