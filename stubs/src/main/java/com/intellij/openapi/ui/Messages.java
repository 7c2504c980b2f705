// Stand-in for the host platform's Messages: option-pane dialogs, written to standard error when headless.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;

  /** Asks a question with three answers; without a screen it is cancelled. */
  public static int showYesNoCancelDialog(Component parent, String message, String title, String yesText, String noText, String cancelText,
                                          Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return CANCEL;
    int answer = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
                                              new Object[]{yesText, noText, cancelText}, yesText);
    return answer == JOptionPane.YES_OPTION ? YES : answer == JOptionPane.NO_OPTION ? NO : CANCEL;
  }

  public static String showInputDialog(String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return null;
    return (String)JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, icon, null, null);
  }

  public static String getOkButton() { return "OK"; }

  public static String getCancelButton() { return "Cancel"; }

  public static Icon getErrorIcon() { return UIManager.getIcon("OptionPane.errorIcon"); }

  public static Icon getWarningIcon() { return UIManager.getIcon("OptionPane.warningIcon"); }

  public static Icon getInformationIcon() { return UIManager.getIcon("OptionPane.informationIcon"); }

  public static Icon getQuestionIcon() { return UIManager.getIcon("OptionPane.questionIcon"); }

  private static void show(Component parent, String message, String title, int type) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, type);
  }

  /**
   * Asks for a line of text: OK is enabled while the validator's checkInput accepts the text, and closes the dialog when
   * its canClose does. Null when cancelled, or when there is no screen and no test types the text.
   */
  public static String showInputDialog(String message, String title, Icon icon, String initialValue, InputValidator validator) {
    TestInputDialog test = TestDialogManager.getTestInputDialog();
    if (test == null && GraphicsEnvironment.isHeadless()) return null;
    javax.swing.JTextField field = new javax.swing.JTextField(initialValue == null ? "" : initialValue, 30);
    javax.swing.JButton ok = new javax.swing.JButton(getOkButton());
    javax.swing.JButton cancel = new javax.swing.JButton(getCancelButton());
    JOptionPane pane = new JOptionPane(new Object[]{message, field}, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon,
                                       new Object[]{ok, cancel}, ok);
    Runnable check = () -> ok.setEnabled(validator == null || validator.checkInput(field.getText()));
    field.getDocument().addDocumentListener(new com.intellij.ui.DocumentAdapter() {
      @Override
      protected void textChanged(javax.swing.event.DocumentEvent e) { check.run(); }
    });
    check.run();
    ok.addActionListener(e -> { if (validator == null || validator.canClose(field.getText())) pane.setValue(ok); });
    cancel.addActionListener(e -> pane.setValue(cancel));
    if (test != null) {
      String typed = test.show(message);
      if (typed == null) return null;
      field.setText(typed);
      ok.doClick(0);
    }
    else {
      javax.swing.JDialog dialog = pane.createDialog(title);
      dialog.setVisible(true);
      dialog.dispose();
    }
    return pane.getValue() == ok ? field.getText() : null;
  }

  /** Asks for a line of text; null when cancelled or when there is no screen. */
  public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue, InputValidator validator) {
    return showInputDialog(message, title, icon, initialValue, validator);
  }

  public static String showInputDialog(Project project, String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return null;
    // The icon is ignored here and Swing's own question icon shows; the platform shows the icon
    // given.
    return JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE);
  }

  /** Asks for a password; null when cancelled or when there is no screen. */
  public static String showPasswordDialog(Project project, String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return null;
    javax.swing.JPasswordField field = new javax.swing.JPasswordField(20);
    javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout(0, 4));
    panel.add(new javax.swing.JLabel(message), java.awt.BorderLayout.NORTH);
    panel.add(field, java.awt.BorderLayout.CENTER);
    // The icon is ignored here, unlike the platform, which shows it beside the message.
    int answer = JOptionPane.showConfirmDialog(null, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    return answer == JOptionPane.OK_OPTION ? new String(field.getPassword()) : null;
  }

  public static void showErrorDialog(Component component, String message, String title) { show(component, message, title, JOptionPane.ERROR_MESSAGE); }

  public static void showErrorDialog(Project project, String message, String title) { show(null, message, title, JOptionPane.ERROR_MESSAGE); }

  public static void showErrorDialog(String message, String title) { show(null, message, title, JOptionPane.ERROR_MESSAGE); }

  public static void showWarningDialog(Component component, String message, String title) { show(component, message, title, JOptionPane.WARNING_MESSAGE); }

  public static void showWarningDialog(Project project, String message, String title) { show(null, message, title, JOptionPane.WARNING_MESSAGE); }

  public static void showInfoMessage(String message, String title) { show(null, message, title, JOptionPane.INFORMATION_MESSAGE); }

  public static void showInfoMessage(Component component, String message, String title) { show(component, message, title, JOptionPane.INFORMATION_MESSAGE); }

  public static void showInfoMessage(Project project, String message, String title) { show(null, message, title, JOptionPane.INFORMATION_MESSAGE); }

  public static int showDialog(Project project, String message, String title, String moreInfo, String[] options, int defaultOptionIndex,
                               int focusedOptionIndex, Icon icon) {
    String text = moreInfo == null ? message : message + "\n\n" + moreInfo;
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + text);
      return -1;
    }
    // focusedOptionIndex is ignored; only the default option is preselected, where the platform
    // focuses the option it names.
    return JOptionPane.showOptionDialog(null, text, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, icon, options,
                                        options.length > defaultOptionIndex && defaultOptionIndex >= 0 ? options[defaultOptionIndex] : null);
  }

  /** Returns the index of the chosen value, or -1 when cancelled or headless. */
  public static int showChooseDialog(Project project, String message, String title, Icon icon, String[] values, String initialValue) {
    if (GraphicsEnvironment.isHeadless() || values.length == 0) return -1;
    Object chosen = JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, icon, values, initialValue);
    for (int i = 0; i < values.length; i++) {
      if (values[i].equals(chosen)) return i;
    }
    return -1;
  }

  public static final int YES = 0;

  public static final int NO = 1;

  /** Asks a yes or no question; no when there is no screen. */
  public static int showYesNoDialog(String message, String title, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return NO;
    int answer = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon);
    return answer == JOptionPane.YES_OPTION ? YES : NO;
  }

  public static int showYesNoDialog(com.intellij.openapi.project.Project project, String message, String title, Icon icon) {
    // The project is ignored and the dialog has no parent window, unlike the platform.
    return showYesNoDialog(message, title, icon);
  }

  public static int showDialog(Project project, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return showDialog(project, message, title, null, options, defaultOptionIndex, defaultOptionIndex, icon);
  }

  /** Asks a yes or no question with these button texts; no when there is no screen. */
  public static int showYesNoDialog(com.intellij.openapi.project.Project project, String message, String title, String yesText, String noText, Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return NO;
    Object[] options = {yesText, noText};
    int answer = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon, options, options[0]);
    return answer == JOptionPane.YES_OPTION ? YES : NO;
  }
  /**
   * The icon is ignored and the information icon always shows, unlike the platform, which shows
   * the icon given.
   */
  public static void showMessageDialog(java.awt.Component parent, String message, String title, Icon icon) { show(parent, message, title, JOptionPane.INFORMATION_MESSAGE); }
  /** Shows a message with these options over a component; the index of the chosen option, -1 when cancelled or headless. */
  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return showDialog((Project) null, message, title, null, options, defaultOptionIndex, defaultOptionIndex, icon);
  }
}
