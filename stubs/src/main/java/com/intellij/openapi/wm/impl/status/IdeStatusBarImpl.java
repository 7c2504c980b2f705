// Stand-in for the host platform's IdeStatusBarImpl: the status bar of a project frame, with the editor its widgets
// describe and the component of each widget.
package com.intellij.openapi.wm.impl.status;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.wm.CustomStatusBarWidget;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.StatusBarWidget;

import javax.swing.JComponent;
import java.util.function.Supplier;

public class IdeStatusBarImpl extends StatusBar {
  private volatile Supplier<FileEditor> editorProvider;

  /** Makes the widgets describe the editor that the provider gives instead of the selected one. */
  public void setEditorProvider(Supplier<FileEditor> provider) { editorProvider = provider; }

  public void resetEditorProvider() { editorProvider = null; }

  /**
   * Null without a provider here; the platform falls back to the selected editor.
   */
  public FileEditor getCurrentEditor() { return editorProvider == null ? null : editorProvider.get(); }

  public JComponent getWidgetComponent(String id) {
    StatusBarWidget widget = getWidget(id);
    return widget instanceof CustomStatusBarWidget custom ? custom.getComponent() : null;
  }
}
