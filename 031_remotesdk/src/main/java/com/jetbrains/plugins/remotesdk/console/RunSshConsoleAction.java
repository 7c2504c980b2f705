/*
 * Opens an SSH session in the terminal tool window for the current project. The action either uses
 * a connector supplied by the context hook or asks RemoteDataProducer to pick one, preselecting
 * the saved console options. It then resolves credentials and builds a SshTerminalCachingRunner
 * through an overridable factory. The runner connects in a cancellable background task and is
 * handed to the terminal manager on the UI thread. Subclasses change the behavior by overriding
 * getContextRemoteConnector and getRunner, and the static entry points let other code reuse the
 * connect path with its own runner factory.
 */
package com.jetbrains.plugins.remotesdk.console;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ui.AppUIUtil;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.terminal.TerminalToolWindowManager;

public class RunSshConsoleAction extends AnAction implements DumbAware {
  private static final Logger LOGGER = Logger.getInstance(RunSshConsoleAction.class);

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // Update only reads the project from the event, so it can run on a background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Shown and enabled only when the event carries a project, matching the early return in
    // actionPerformed.
    e.getPresentation().setEnabledAndVisible(e.getProject() != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent event) {
    final Project project = event.getData(CommonDataKeys.PROJECT);
    if (project == null) return;

    final SshConsoleOptionsProvider optionsProvider = SshConsoleOptionsProvider.getInstance(project);

    final RemoteConnector contextConnector = getContextRemoteConnector(event);
    // A non-null context connector skips the selection step entirely; the base class always
    // returns null, so only subclasses take this branch.
    if (contextConnector != null) {
      // special action case to run console in a specific connector target
      connectToSsh(project, optionsProvider, contextConnector);
      return;
    }

    final RemoteDataProducer builder = new RemoteDataProducer().withActionEvent(event).withShowProjectLevelServers(true);
    // Preselects the connection type, id and extra data held by the options provider; the callback
    // runs connectToSsh with whichever connector is chosen.
    builder.selectRemoteConnector(optionsProvider.getConnectionType(), optionsProvider.getConnectionId(), optionsProvider.getAdditionalData(),
                                  (v) -> connectToSsh(project, optionsProvider, v));
  }

  @RequiresEdt
  private void connectToSsh(@NotNull Project project, @NotNull SshConsoleOptionsProvider optionsProvider, @NotNull RemoteConnector connector) {
    ThreadingAssertions.assertEventDispatchThread();
    // Binding getRunner as the factory lets a subclass override of getRunner decide which runner
    // is created.
    connectToSsh(project, connector, data -> getRunner(project, optionsProvider, data));
  }

  protected @NotNull SshTerminalCachingRunner getRunner(Project project, SshConsoleOptionsProvider optionsProvider, RemoteCredentials data) {
    return new SshTerminalCachingRunner(project, data, optionsProvider.getCharset());
  }

  public static void connectToSsh(@NotNull Project project,
                                  @NotNull RemoteConnector connector,
                                  @NotNull Function<RemoteCredentials, SshTerminalCachingRunner> runnerFactory) {
    RemoteDataProducer.produceRemoteCredentials(project, connector, data -> {
      // When no credentials are produced, no connection is attempted.
      if (data != null) {
        SshTerminalCachingRunner runner = runnerFactory.apply(data);
        // Called before connectToSshUnderProgress, whose progress title is built from the runner's
        // default tab title.
        runner.useConnectorPresentableName(connector);
        connectToSshUnderProgress(project, runner, data);
      }
    });
  }

  /**
   * @return specific connector in this context or null if it should be chosen in a generic manner
   */
  protected @Nullable RemoteConnector getContextRemoteConnector(@NotNull AnActionEvent event) {
    return null;
  }

  public static void connectToSshUnderProgress(@NotNull Project project,
                                               @NotNull SshTerminalCachingRunner runner,
                                               @NotNull RemoteCredentials data) {
    ProgressManager.getInstance().run(new Task.Backgroundable(
      project,
      RemoteSdkBundle.message("progress.title.connecting.to", runner.getDefaultTabTitle()),
      true) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        createTerminalSession(indicator, runner, data, project, getTitle());
      }
    });
  }

  private static void createTerminalSession(@NotNull ProgressIndicator indicator,
                                            SshTerminalCachingRunner runner,
                                            RemoteCredentials data,
                                            Project project,
                                            @NlsContexts.DialogTitle String title) {
    try {
      // Connecting runs on the background thread, and the session is created back on the UI
      // thread, skipped if the project is already disposed.
      runner.connect();
      AppUIUtil.invokeLaterIfProjectAlive(project, () -> TerminalToolWindowManager.getInstance(project).createNewSession(runner));
    }
    catch (RemoteSdkException e) {
      // A failure after the user cancelled is dropped silently; otherwise it is logged and shown
      // in a dialog titled like the progress task.
      if (!indicator.isCanceled()) {
        LOGGER.warn("unable to get session for " + data, e);
        AppUIUtil.invokeLaterIfProjectAlive(project, () -> Messages.showErrorDialog(project, e.getMessage(), title));
      }
    }
  }
}
