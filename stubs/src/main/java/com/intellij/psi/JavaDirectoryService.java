// Stand-in for the host platform's JavaDirectoryService.
package com.intellij.psi;

public abstract class JavaDirectoryService {

  public static JavaDirectoryService getInstance() { return new JavaDirectoryService() { }; }

  /** The package of the directory; the stand-in host knows no source roots, so none. */
  public PsiPackage getPackage(PsiDirectory directory) { return null; }
}
