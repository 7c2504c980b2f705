// Stand-in for the host platform's RemoteSdkEditorContainer.
package com.intellij.remote.ui;

public interface RemoteSdkEditorContainer {
  void updateSize();
}
