// Stand-in for the host platform's PsiDirectoryFactory: tells valid package names and makes a directory's PSI.
package com.intellij.psi.impl.file;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiNameHelper;

public class PsiDirectoryFactory {
  private final Project project;

  private PsiDirectoryFactory(Project project) { this.project = project; }

  public static PsiDirectoryFactory getInstance(Project project) { return new PsiDirectoryFactory(project); }

  /** Dot-separated Java identifiers; the empty name is the default package. */
  public boolean isValidPackageName(String name) {
    return name != null && (name.isEmpty() || PsiNameHelper.getInstance(project).isQualifiedName(name));
  }

  /** The PSI of a directory: its file and project, writable while its file is. */
  public PsiDirectory createDirectory(VirtualFile file) { return new Directory(project, file); }

  private static final class Directory extends UserDataHolderBase implements PsiDirectory {
    private final Project project;
    private final VirtualFile file;

    Directory(Project project, VirtualFile file) { this.project = project; this.file = file; }

    @Override
    public Project getProject() { return project; }

    @Override
    public VirtualFile getVirtualFile() { return file; }

    @Override
    public boolean isWritable() { return file.isWritable(); }
  }
}
