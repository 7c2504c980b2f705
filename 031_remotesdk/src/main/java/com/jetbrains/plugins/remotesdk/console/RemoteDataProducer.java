package com.jetbrains.plugins.remotesdk.console;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chooses the remote connector an SSH session connects through, and gets the credentials from it.
 */
public class RemoteDataProducer {
  /**
   * Null until withActionEvent is called, or when the event has no project; the dialog then has no
   * parent project.
   */
  private @Nullable Project myProject;
  private boolean myShowProjectLevelServers;

  /**
   * Returns this so the setters can be chained.
   */
  public RemoteDataProducer withActionEvent(@NotNull AnActionEvent event) {
    myProject = event.getProject();
    return this;
  }

  public RemoteDataProducer withShowProjectLevelServers(boolean showProjectLevelServers) {
    myShowProjectLevelServers = showProjectLevelServers;
    return this;
  }

  /**
   * The connectors of the SSH configurations, with the project's own only when project-level servers are shown.
   */
  public @NotNull List<RemoteConnector> getConnectors() {
    // A null project gives only application-level configurations, so the project's own ones appear
    // only when both the flag and a project are set.
    List<SshConfig> configs = SshConfigManager.getInstance(myShowProjectLevelServers ? myProject : null).getConfigs();
    return configs.stream().<RemoteConnector>map(SshConfigConnector::new).toList();
  }

  /**
   * Passes on the connector of the saved type and id when it still exists; otherwise asks the user to choose one.
   * Nothing is passed on when there is none or the user cancels.
   */
  public void selectRemoteConnector(@Nullable String connectionType,
                                    @Nullable String connectionId,
                                    @Nullable String additionalData,
                                    @NotNull Consumer<RemoteConnector> consumer) {
    List<RemoteConnector> connectors = getConnectors();
    for (RemoteConnector connector : connectors) {
      // Both type and id must match; a null saved id never matches, so with nothing saved the user
      // is always asked.
      if (connectionId != null && Objects.equals(connector.getType(), connectionType) && Objects.equals(connector.getId(), connectionId)) {
        consumer.accept(connector);
        return;
      }
    }
    String[] names = connectors.stream().map(RemoteConnector::getName).toArray(String[]::new);
    // The dialog returns the chosen index, or a negative one on cancel; with no connectors it has
    // no default and nothing to choose.
    int chosen = Messages.showChooseDialog(myProject, RemoteSdkBundle.message("label.ssh.server"),
                                           RemoteSdkBundle.message("dialog.title.select.ssh.server"), null, names,
                                           names.length > 0 ? names[0] : null);
    if (chosen >= 0) {
      consumer.accept(connectors.get(chosen));
    }
  }

  public static void produceRemoteCredentials(@Nullable Project project,
                                              @NotNull RemoteConnector connector,
                                              @NotNull Consumer<RemoteCredentials> consumer) {
    // Adapts the java.util.function consumer to the connector's own callback interface.
    connector.produceRemoteCredentials(consumer::accept);
  }
}
