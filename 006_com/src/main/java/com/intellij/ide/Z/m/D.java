package com.intellij.ide.Z.m;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A message dialog with one button per option; its exit code is the index of the option chosen. */
class D extends DialogWrapper {
  private final String message;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;

  D(Frame parent, String message, long key, String title, String[] options, int defaultOption, Icon icon) {
    // The false means this dialog cannot be the parent of other dialogs.
    super(parent, false);
    this.message = message;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
    setTitle(title);
    // init comes last because it calls createActions and createCenterPanel, which read the fields
    // set above.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(message, icon, JLabel.LEADING), BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected Action[] createActions() {
    Action[] actions = new Action[options.length];
    for (int i = 0; i < options.length; i++) {
      // A fresh copy on each pass is captured by the action, so each button closes with its own
      // index. For example, the third button exits with 2.
      int exitCode = i;
      actions[i] = new AbstractAction(options[i]) {
        @Override
        public void actionPerformed(ActionEvent e) {
          close(exitCode);
        }
      };
      // A defaultOption outside 0 to options.length - 1 marks no button as the default.
      if (i == defaultOption) {
        actions[i].putValue(DEFAULT_ACTION, true);
      }
    }
    return actions;
  }
}
