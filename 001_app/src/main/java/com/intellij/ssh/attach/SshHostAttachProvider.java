/*
 * Supplies SSH attach targets by asking every registered SshCredentialProvider extension for its
 * credentials for the given project. Each credentials entry is wrapped in a new SshAttachHost, and
 * all hosts are presented under the shared SshRemoteGroup.
 */
package com.intellij.ssh.attach;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.SshCredentialProvider;
import com.intellij.xdebugger.attach.XAttachHostProvider;
import com.intellij.xdebugger.attach.XAttachPresentationGroup;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SshHostAttachProvider implements XAttachHostProvider<SshAttachHost> {
  private static final Logger LOGGER = Logger.getInstance(SshHostAttachProvider.class);

  SshHostAttachProvider() {
  }

  public @NotNull XAttachPresentationGroup<SshAttachHost> getPresentationGroup() {
    return SshRemoteGroup.INSTANCE;
  }

  /**
   * The project may be null and is passed on to each provider unchanged.
   */
  public @NotNull List<SshAttachHost> getAvailableHosts(@Nullable Project project) {
    List<SshAttachHost> hosts = new ArrayList<>();

    for (SshCredentialProvider<?> provider : SshCredentialProvider.EP_NAME.getExtensionList()) {
      try {
        List<? extends RemoteCredentials> credentialsList = provider.getCredentialsList(project);
        // Duplicates are kept: two providers returning the same host each add their own entry.
        credentialsList.forEach(it -> hosts.add(new SshAttachHost(it)));
      } catch (ExecutionException e) {
        // A failing provider is logged and skipped, so the hosts from the other providers are
        // still returned; if all fail, the list is empty.
        LOGGER.warn("Failed to obtain credentials list for " + provider.getClass().getName(), e);
      }
    }
    return hosts;
  }
}
