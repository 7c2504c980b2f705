// Stand-in for the host platform's FileReferenceQuickFixProvider: where the file a file reference names would be created.
package com.intellij.codeInsight.daemon.quickFix;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;

import java.util.Arrays;

public final class FileReferenceQuickFixProvider {
  private FileReferenceQuickFixProvider() { }

  /** The referencing file's directory, with the folders of the reference's path before the file name. */
  public static NewFileLocation getNewFileLocation(FileReference reference, String newFileName, boolean isDirectory) {
    PsiFile file = reference.getElement().getContainingFile();
    PsiDirectory directory = file == null ? null : file.getContainingDirectory();
    if (directory == null) return null;
    String[] path = reference.getFileReferenceSet().getPathString().split("/");
    String[] subdirectories = Arrays.stream(path, 0, Math.max(0, Math.min(reference.getIndex(), path.length)))
      .filter(s -> !s.isEmpty() && !s.equals(".")).toArray(String[]::new);
    return new NewFileLocation(new TargetDirectory(directory), subdirectories, newFileName);
  }
}
