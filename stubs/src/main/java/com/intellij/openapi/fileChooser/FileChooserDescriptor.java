// Stand-in for the host platform's FileChooserDescriptor: what a file chooser lets the user pick.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserDescriptor {
  private final boolean chooseFiles;
  private final boolean chooseFolders;
  private final boolean chooseMultiple;
  private final List<VirtualFile> roots = new ArrayList<>();
  private boolean showHiddenFiles;
  private boolean treeRootVisible;
  private boolean forcedToUseIdeaFileChooser;
  private String title;

  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
    // The three jar flags are ignored here, unlike the platform, which keeps them.
    this.chooseFiles = chooseFiles;
    this.chooseFolders = chooseFolders;
    this.chooseMultiple = chooseMultiple;
  }

  public boolean isChooseFiles() { return chooseFiles; }

  public boolean isChooseFolders() { return chooseFolders; }

  public boolean isChooseMultiple() { return chooseMultiple; }

  public List<VirtualFile> getRoots() { return roots; }

  public FileChooserDescriptor withRoots(VirtualFile... roots) {
    this.roots.clear();
    for (VirtualFile root : roots) if (root != null) this.roots.add(root);
    return this;
  }

  public FileChooserDescriptor withShowHiddenFiles(boolean showHiddenFiles) {
    this.showHiddenFiles = showHiddenFiles;
    return this;
  }

  public boolean isShowHiddenFiles() { return showHiddenFiles; }

  public FileChooserDescriptor withTreeRootVisible(boolean treeRootVisible) {
    this.treeRootVisible = treeRootVisible;
    return this;
  }

  public boolean isTreeRootVisible() { return treeRootVisible; }

  public boolean isForcedToUseIdeaFileChooser() { return forcedToUseIdeaFileChooser; }

  public void setForcedToUseIdeaFileChooser(boolean forced) { forcedToUseIdeaFileChooser = forced; }

  public FileChooserDescriptor withTitle(String title) {
    this.title = title;
    return this;
  }

  public String getTitle() { return title; }

  private String description;
  private com.intellij.openapi.fileTypes.FileType extensionFilter;
  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> userData = new java.util.HashMap<>();

  public FileChooserDescriptor withDescription(String description) {
    this.description = description;
    return this;
  }

  public String getDescription() { return description; }

  /** Shows only folders and files of this type. */
  public FileChooserDescriptor withExtensionFilter(com.intellij.openapi.fileTypes.FileType fileType) {
    // Stored but never applied here; the platform's chooser shows only matching files.
    extensionFilter = fileType;
    return this;
  }

  public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) { userData.put(key, value); }

  private final java.util.Map<String, Object> dataKeys = new java.util.HashMap<>();

  public <T> void putUserData(com.intellij.openapi.actionSystem.DataKey<T> key, T value) { dataKeys.put(key.getName(), value); }

  private java.util.List<String> extensions = java.util.List.of();

  /** Shows only folders and files with these extensions, described by the text. */
  public FileChooserDescriptor withExtensionFilter(String description, String... extensions) {
    this.extensions = java.util.List.of(extensions);
    return this;
  }

  /** The extensions the chooser shows; empty when it shows every file. */
  public java.util.List<String> getExtensionFilter() { return extensions; }
}
