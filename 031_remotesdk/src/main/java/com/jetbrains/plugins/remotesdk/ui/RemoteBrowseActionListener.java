/*
 * Lets a user pick a remote path for a text field. A click fetches remote credentials
 * asynchronously, tests the connection, then opens a server browser dialog on the UI thread and
 * writes the chosen path back into the field. The static helpers attach the listener to a text
 * field with a browse button, to a combo box's editor, or to a plain field paired with a button.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ui.ComboboxWithBrowseButton;
import com.intellij.util.AsyncProducer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

public class RemoteBrowseActionListener implements ActionListener {
  private final JTextField myPathField;
  @NlsContexts.DialogTitle
  private final String myTitle;
  private final AsyncProducer<? extends RemoteCredentials> mySdkDataProducer;
  /**
   * Read at every click rather than captured at construction, so withFoldersOnly takes effect
   * whenever it is called before the user clicks.
   */
  private boolean myFoldersOnly = false;

  public RemoteBrowseActionListener(JTextField pathField,
                                    @NlsContexts.DialogTitle String title,
                                    AsyncProducer<? extends RemoteCredentials> sdkDataProducer) {
    myPathField = pathField;
    myTitle = title;
    mySdkDataProducer = sdkDataProducer;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    showBrowseDialog(myPathField, myTitle, myFoldersOnly, mySdkDataProducer);
  }

  public static void showBrowseDialog(@NotNull JTextField pathField,
                                      @NotNull @NlsContexts.DialogTitle String title,
                                      final boolean foldersOnly,
                                      @NotNull AsyncProducer<? extends RemoteCredentials> sdkDataProducer) {
    // On the event dispatch thread, or while holding the write-intent lock, the work moves to a
    // pooled thread, so producing credentials and testing the connection cannot block the UI.
    // Otherwise it runs on the calling thread.
    if (ApplicationManager.getApplication().isDispatchThread() || ApplicationManager.getApplication().isWriteIntentLockAcquired()) {
      ApplicationManager.getApplication().executeOnPooledThread(() -> doShowBrowseDialog(pathField, title, foldersOnly, sdkDataProducer));
    }
    else {
      doShowBrowseDialog(pathField, title, foldersOnly, sdkDataProducer);
    }
  }

  private static void doShowBrowseDialog(@NotNull JTextField pathField,
                                        @NotNull @NlsContexts.DialogTitle String title,
                                        final boolean foldersOnly,
                                        @NotNull AsyncProducer<? extends RemoteCredentials> sdkDataProducer) {
    // The callback may run off the UI thread. If the connection test fails, nothing else happens
    // and the field keeps its text.
    sdkDataProducer.produce(producedCredentials -> {
      RemoteCredentials data = (RemoteCredentials)producedCredentials;
      if (RemoteSdkUtil.testConnection(pathField, data, false)) {
        // The dialog is Swing UI, so it is built on the event dispatch thread; invokeLaterIfNeeded
        // runs it at once when the callback is already there.
        UIUtil.invokeLaterIfNeeded(() -> {
          final ServerBrowserDialog dialog = RemoteSdkUtil.showBrowseRemoteDialog(title, pathField, foldersOnly,
                                                                             RemoteSdkUtil.createDeployable(data));

          // The field changes only when the user confirms and a path is selected. Cancelling or
          // confirming with no selection leaves the text unchanged.
          if (dialog.isOK()) {
            final WebServerConfig.RemotePath path = dialog.getPath();

            if (path != null) {
              pathField.setText(path.path);
            }
          }
        });
      }
    });
  }

  /**
   * Returns this so the call can be chained onto the constructor.
   */
  public RemoteBrowseActionListener withFoldersOnly(boolean foldersOnly) {
    myFoldersOnly = foldersOnly;
    return this;
  }

  public static void addShowBrowseRemoteDialogAction(TextFieldWithBrowseButton pathField,
                                                     @NlsContexts.DialogTitle String title,
                                                     AsyncProducer<? extends RemoteCredentials> producer) {
    pathField.addActionListener(new RemoteBrowseActionListener(pathField.getTextField(), title, producer));
  }

  public static void addShowBrowseRemoteDialogAction(ComboboxWithBrowseButton pathField,
                                                     @NlsContexts.DialogTitle String title,
                                                     AsyncProducer<? extends RemoteCredentials> producer) {
    // The listener is attached only when the combo box's editor component is a JTextField. For any
    // other editor the button gets no browse action.
    final Component component = pathField.getComboBox().getEditor().getEditorComponent();
    if (component instanceof JTextField) {
      pathField.addActionListener(new RemoteBrowseActionListener((JTextField)component, title, producer));
    }
  }

  public static void addShowBrowseRemoteDialogAction(JTextField pathField,
                                                     JButton button,
                                                     @NlsContexts.DialogTitle String title,
                                                     AsyncProducer<? extends RemoteCredentials> producer) {
    button.addActionListener(new RemoteBrowseActionListener(pathField, title, producer));
  }
}
