/*
 * Tests a remote application-server connection from the UI and reports the outcome in a dialog.
 * Subclasses supply the model to test and the parent component for dialogs. The instance method
 * runs the static check under a modal, cancellable progress; the check builds a server task runner
 * from the model and runs an empty task on it. Results cross from the progress task through Ref
 * holders, a Boolean for success and an Exception for the failure cause.
 */
package com.intellij.javaee.oss.util;

import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.oss.AppServersCommonBundle;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteConnectionTesterBase {
  private static final Logger LOG = Logger.getInstance(RemoteConnectionTesterBase.class);

  private final Project myProject;

  /**
   * Returns the runner's result for an empty task; any exception from creating or running the
   * runner is stored in the ref and turned into false rather than thrown.
   */
  public static boolean testConnection(final CommonModel aCommonModel, final Ref<? super Exception> exception) {
    try {
      final ServerTaskRunner runner = ServerTaskRunner.create(aCommonModel);
      return runner.runTask(() -> {});
    }
    catch (Exception e) {
      exception.set(e);
      return false;
    }
  }

  public RemoteConnectionTesterBase(@Nullable Project project) {
    myProject = project;
  }

  public void testConnection() {
    final CommonModel commonModel = getCommonModel();
    if (commonModel == null) return;


    final Ref<Boolean> success = new Ref<>();
    final Ref<Exception> exceptionRef = new Ref<>();

    final boolean ok =
      ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> success.set(testConnection(commonModel, exceptionRef)),
                                                                        AppServersCommonBundle.getText("message.text.connection.progress"), true, myProject);
    // ok is false when the user cancelled the progress, and then no dialog is shown.
    if (!ok) return;
    // success stays unset if the background call ended without returning a value.
    if (success.isNull()) return;
    if (success.get()) {
      Messages.showInfoMessage(getParentComponent(),
                               AppServersCommonBundle.getText("message.text.connection.successful"), getDialogTitle());
    }
    else {
      // A false result with no captured exception means the runner itself reported failure.
      if (exceptionRef.isNull()) {
        showError(AppServersCommonBundle.getText("error.cannot.connect.text"));
      }
      else {
        final Exception exception = exceptionRef.get();
        LOG.debug(exception);
        showError(getConnectErrorMessage(exception));
      }
    }
  }

  /**
   * Returns the exception's localized message by default; subclasses may override it to give other
   * text.
   */
  @NlsSafe
  protected String getConnectErrorMessage(Exception exception) {
    return exception.getLocalizedMessage();
  }

  @Nls
  private static String getDialogTitle() {
    return AppServersCommonBundle.getText("message.text.connection.title");
  }

  protected final void showError(@Nls String message) {
    Messages.showErrorDialog(getParentComponent(), message, getDialogTitle());
  }

  protected abstract CommonModel getCommonModel();

  protected abstract JComponent getParentComponent();
}
