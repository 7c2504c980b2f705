// Stand-in for the host platform's DialogWrapper: a modal dialog with a center panel and OK/Cancel; closed at once when headless.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final Disposable myDisposable = Disposer.newDisposable("DialogWrapper");
  private String myTitle;
  private String myHelpId;
  private int myExitCode = CANCEL_EXIT_CODE;
  private JComponent myCenterPanel;
  private JDialog myDialog;
  protected final Action myOKAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      // As the host's OK: the problems of every field first; while one is an error the dialog stays open and shows them
      java.util.List<ValidationInfo> errors = doValidateAll().stream().filter(info -> !info.warning).toList();
      setErrorText(errors.isEmpty() ? null : String.join("\n", errors.stream().map(info -> info.message).toList()),
                   errors.isEmpty() ? null : errors.get(0).component);
      if (errors.isEmpty()) doOKAction();
    }
  };
  protected final Action myCancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) { close(CANCEL_EXIT_CODE); }
  };
  /**
   * This stub does nothing here; the platform's Help opens the topic given by getHelpId.
   */
  protected final Action myHelpAction = new AbstractAction("Help") {
    @Override
    public void actionPerformed(ActionEvent e) { }
  };

  protected DialogWrapper(Project project) { this(project, true); }

  /**
   * This stub ignores the project and parent: the dialog has no owner window and is centred on the
   * screen, unlike the platform, which parents it to the project's frame.
   */
  protected DialogWrapper(Project project, boolean canBeParent) { }

  protected DialogWrapper(boolean canBeParent) { }

  protected DialogWrapper(Component parent, boolean canBeParent) { }

  protected void init() { myCenterPanel = createCenterPanel(); }

  protected abstract JComponent createCenterPanel();

  /** The size the dialog opens with; null lets its content decide. */
  protected java.awt.Dimension getInitialSize() { return null; }

  public JComponent getPreferredFocusedComponent() { return null; }

  protected ValidationInfo doValidate() { return null; }

  /** The problems of every field; the one of doValidate by default. */
  protected java.util.List<ValidationInfo> doValidateAll() {
    ValidationInfo info = doValidate();
    return info == null ? java.util.List.of() : java.util.List.of(info);
  }

  /** The key under which the dialog's size is remembered; null for none. */
  protected String getDimensionServiceKey() { return null; }

  protected Action[] createActions() { return new Action[]{getOKAction(), getCancelAction()}; }

  public Action getOKAction() { return myOKAction; }

  public Action getCancelAction() { return myCancelAction; }

  protected Action getHelpAction() { return myHelpAction; }

  protected String getHelpId() { return myHelpId; }

  public void setTitle(String title) { myTitle = title; }

  private String myErrorText;

  private final javax.swing.JTextArea myErrorArea = new javax.swing.JTextArea();

  /**
   * This stub ignores the component; the platform also marks it next to the error.
   */
  protected void setErrorText(String text, javax.swing.JComponent component) { setErrorText(text); }

  /** Shows an error under the dialog's content; null clears it. */
  protected void setErrorText(String text) {
    myErrorText = text;
    myErrorArea.setText(text);
    myErrorArea.setVisible(text != null);
  }

  public String getErrorText() { return myErrorText; }

  public String getTitle() { return myTitle; }

  public Disposable getDisposable() { return myDisposable; }

  public JComponent getContentPanel() { return myCenterPanel; }

  protected void doOKAction() {
    // The platform's doOKAction closes with OK at once, but this stub asks doValidate again and
    // stays open while it reports an error.
    ValidationInfo info = doValidate();
    if (info == null || info.warning) close(OK_EXIT_CODE);
  }

  public void close(int exitCode) {
    myExitCode = exitCode;
    if (myDialog != null) myDialog.dispose();
    dispose();
  }

  /** Releases the dialog's resources; called when it closes. */
  protected void dispose() { Disposer.dispose(myDisposable); }

  private java.awt.Dimension mySize;
  private boolean myResizable = true;

  public void setSize(int width, int height) { mySize = new java.awt.Dimension(width, height); }

  public boolean isResizable() { return myResizable; }

  public void setResizable(boolean resizable) { myResizable = resizable; }

  public boolean isOKActionEnabled() { return myOKAction.isEnabled(); }

  public void setOKActionEnabled(boolean enabled) { myOKAction.setEnabled(enabled); }

  public void setOKButtonText(String text) { myOKAction.putValue(Action.NAME, text); }

  /** Called right before the dialog is shown. */
  protected void beforeShowCallback() { }

  /** The dialog's content pane, which gets the center panel and the buttons panel. */
  protected JComponent createContentPane() { return new JPanel(new BorderLayout()); }

  protected javax.swing.border.Border createContentPaneBorder() { return null; }

  protected JPanel createButtonsPanel(java.util.List<? extends JButton> buttons) {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (JButton button : buttons) panel.add(button);
    return panel;
  }

  public int getExitCode() { return myExitCode; }

  public boolean isOK() { return myExitCode == OK_EXIT_CODE; }

  public void pack() {
    if (myDialog != null) myDialog.pack();
  }

  public void show() {
    if (GraphicsEnvironment.isHeadless()) {
      close(CANCEL_EXIT_CODE);
      return;
    }
    beforeShowCallback();
    myDialog = new JDialog((java.awt.Frame)null, myTitle, true);
    java.util.List<JButton> buttons = new java.util.ArrayList<>();
    for (Action action : createActions()) buttons.add(new JButton(action));
    JComponent content = createContentPane();
    javax.swing.border.Border border = createContentPaneBorder();
    if (border != null) content.setBorder(border);
    content.add(myCenterPanel == null ? new JPanel() : myCenterPanel, BorderLayout.CENTER);
    JPanel south = new JPanel(new BorderLayout());
    myErrorArea.setEditable(false);
    myErrorArea.setForeground(java.awt.Color.RED);
    myErrorArea.setVisible(myErrorText != null);
    south.add(myErrorArea, BorderLayout.NORTH);
    south.add(createButtonsPanel(buttons), BorderLayout.SOUTH);
    content.add(south, BorderLayout.SOUTH);
    myDialog.setContentPane(content);
    myDialog.setResizable(myResizable);
    if (mySize != null) myDialog.setSize(mySize);
    else if (getPreferredSize() != null) myDialog.setSize(getPreferredSize());
    else myDialog.pack();
    myDialog.setLocationRelativeTo(null);
    myDialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  /** The dialog's preferred size; null lets the content decide. */
  public java.awt.Dimension getPreferredSize() { return null; }

  /** The root pane of the dialog's window; null before the dialog is shown. */
  public javax.swing.JRootPane getRootPane() { return myDialog == null ? null : myDialog.getRootPane(); }

  /** The action property that marks the default button. */
  public static final String DEFAULT_ACTION = "DefaultAction";

  /** The dialog window's size; zero before it is shown. */
  public java.awt.Dimension getSize() { return myDialog == null ? new java.awt.Dimension(0, 0) : myDialog.getSize(); }

  public void repaint() { if (myDialog != null) myDialog.repaint(); }

  public boolean isShowing() { return myDialog != null && myDialog.isShowing(); }
  /** The dialog's window; null before it is shown. */
  public java.awt.Window getWindow() { return myDialog; }
  /**
   * Stored but never read in this stub: the dialog is always modal, unlike the platform, where
   * show returns at once for a non-modal dialog.
   */
  private boolean myModal = true;
  public void setModal(boolean modal) { myModal = modal; }
  /** The south panel (the buttons); null lets the dialog build it. */
  protected JComponent createSouthPanel() { return null; }
  /** Closes the dialog as cancelled. */
  public void doCancelAction() { close(CANCEL_EXIT_CODE); }
  /** The dialog window's content pane; null before it is shown. */
  public java.awt.Container getContentPane() { return myDialog == null ? null : myDialog.getContentPane(); }
  /** The border around the dialog's content. */
  protected javax.swing.border.Border createDefaultBorder() { return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12); }
}
