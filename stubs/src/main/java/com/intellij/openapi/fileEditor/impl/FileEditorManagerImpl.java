// Stand-in for the host platform's FileEditorManagerImpl: the project's editor windows (none in the stand-in host).
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.fileEditor.FileEditor;

public class FileEditorManagerImpl extends com.intellij.openapi.fileEditor.ex.FileEditorManagerEx {
  private final EditorsSplitters splitters = new EditorsSplitters();

  public EditorsSplitters getSplitters() { return splitters; }

  /** The editors of every window: the stand-in host opens no editors. */
  public FileEditor[] getAllEditors() { return new FileEditor[0]; }

  /** The editor windows of the frame, one of them current. */
  public static class EditorsSplitters {
    public EditorWindow getCurrentWindow() { return null; }
  }

  /** One editor window: its tabs. */
  public static class EditorWindow {
    public EditorTabbedContainer getTabbedPane() { return null; }
  }

  public static class EditorTabbedContainer {
    public com.intellij.ui.tabs.JBTabs getTabs() { return null; }
  }
}
