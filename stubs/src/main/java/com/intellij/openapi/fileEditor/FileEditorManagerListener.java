// Stand-in for the host platform's FileEditorManagerListener: told when files are opened and closed in editors.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

public interface FileEditorManagerListener {
  Topic<FileEditorManagerListener> FILE_EDITOR_MANAGER = new Topic<>("file editor events", FileEditorManagerListener.class, Topic.BroadcastDirection.TO_PARENT);

  default void fileOpened(FileEditorManager source, VirtualFile file) { }

  default void fileClosed(FileEditorManager source, VirtualFile file) { }
}
