package com.intellij.jpa.jpb.model.ui.dialog;

import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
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
  /** Public, so that panels of the dialog reach it as dialog.project; a subclass may declare its own project property. */
  public final Project project;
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
    // Enter or Ctrl+Enter can reach this while OK is disabled; the guard keeps an invalid dialog
    // from closing.
    if (!getOKAction().isEnabled()) return;
    // commit runs while the dialog is still open; super then closes it.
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
    // The settings button comes after the standard buttons.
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
    // The flag is read only here, so setCtrlEnterCommitShortcut must be called before init().
    if (ctrlEnterCommitShortcut && content != null) {
      // Goes through doOKAction, so the enabled check and commit apply as they do for the OK
      // button.
      content.registerKeyboardAction(e -> doOKAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK),
                                     JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
  }

  /**
   * A button that closes the dialog with its own exit code once the dialog's input is valid; the caller tells the buttons
   * apart by {@link #getExitCode()}. Subclasses override {@link #doAction} to save settings first, then call super.
   */
  protected class SimpleAction extends AbstractAction {
    private final int exitCode;

    public SimpleAction(String text, int exitCode, boolean isDefault) {
      super(text);
      this.exitCode = exitCode;
      if (isDefault) putValue(DEFAULT_ACTION, true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      ValidationInfo info = doValidate();
      // Errors block the button; warnings do not. doValidate is called anew, not read from the
      // shown state.
      if (info != null && !info.warning) return;
      doAction(e);
    }

    protected void doAction(ActionEvent e) {
      close(exitCode);
    }
  }
}
