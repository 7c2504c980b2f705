package com.intellij.jpa.jpb.model.ui.dialog;

import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

/**
 * The plug-in's dialogs: OK applies the dialog through {@link #commit()} before closing, Ctrl+Enter can press OK, and a
 * dialog that names a settings page gets a button that opens it.
 */
public abstract class HDialogWrapper extends DialogWrapper {
  protected final Project project;
  private boolean ctrlEnterCommitShortcut;

  protected HDialogWrapper(@NotNull Project project) {
    super(project);
    this.project = project;
  }

  /** Applies what the user entered; runs when OK is pressed, before the dialog closes. */
  protected void commit() {
  }

  @Override
  protected void doOKAction() {
    if (!getOKAction().isEnabled()) return;
    commit();
    super.doOKAction();
  }

  /** The display name of the settings page that belongs to this dialog, or null for none. */
  protected @Nullable String getConfigurableName() {
    return null;
  }

  @Override
  protected Action[] createActions() {
    String configurableName = getConfigurableName();
    Action[] actions = super.createActions();
    if (configurableName == null) return actions;
    Action[] result = Arrays.copyOf(actions, actions.length + 1);
    result[actions.length] = new AbstractAction("Settings...") {
      @Override
      public void actionPerformed(ActionEvent e) {
        ShowSettingsUtil.getInstance().showSettingsDialog(project, configurableName);
      }
    };
    return result;
  }

  public boolean isCtrlEnterCommitShortcut() {
    return ctrlEnterCommitShortcut;
  }

  public void setCtrlEnterCommitShortcut(boolean ctrlEnterCommitShortcut) {
    this.ctrlEnterCommitShortcut = ctrlEnterCommitShortcut;
  }

  @Override
  protected void init() {
    super.init();
    JComponent content = getContentPanel();
    if (ctrlEnterCommitShortcut && content != null) {
      content.registerKeyboardAction(e -> doOKAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK),
                                     JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
  }
}
