// Stand-in for the host platform's NewFileLocation: a directory, the subdirectories to create in it, and the new file's name.
package com.intellij.codeInsight.daemon.quickFix;

import java.util.List;

public class NewFileLocation {
  private final TargetDirectory myTargetDirectory;
  private final String[] mySubdirectories;
  private final String myNewFileName;

  public NewFileLocation(TargetDirectory targetDirectory, String[] subdirectories, String newFileName) {
    myTargetDirectory = targetDirectory;
    mySubdirectories = subdirectories;
    myNewFileName = newFileName;
  }

  public NewFileLocation(List<TargetDirectory> directories, String newFileName) {
    // Keeps the first directory only; the platform keeps all.
    this(directories.get(0), new String[0], newFileName);
  }

  public TargetDirectory getTargetDirectory() { return myTargetDirectory; }

  public String[] getSubdirectories() { return mySubdirectories; }

  public String getNewFileName() { return myNewFileName; }
}
