/*
 * Describes how SSH attach hosts are shown as one group, through a single shared instance: a fixed
 * group name from the bundle, one icon for every host, host@port as item text, and an ordering by
 * host name and then port.
 */
package com.intellij.ssh.attach;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.ssh.SshBundle;
import com.intellij.xdebugger.attach.XAttachHostPresentationGroup;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class SshRemoteGroup implements XAttachHostPresentationGroup<SshAttachHost> {
  public static final SshRemoteGroup INSTANCE = new SshRemoteGroup();

  private SshRemoteGroup() {
  }

  @Override
  public int getOrder() {
    return 0;
  }

  @Override
  public @NotNull String getGroupName() {
    return SshBundle.message("ssh");
  }

  @Override
  public @NotNull Icon getItemIcon(@NotNull Project project, @NotNull SshAttachHost info, @NotNull UserDataHolder dataHolder) {
    return AllIcons.RunConfigurations.Remote;
  }

  @Override
  public @NotNull @Nls String getItemDisplayText(@NotNull Project project,
                                                 @NotNull SshAttachHost info,
                                                 @NotNull UserDataHolder dataHolder) {
    // For host "srv" on port 2222 this shows "srv@2222".
    return info.getFileSystemHostId();
  }

  @Override
  public int compare(@NotNull SshAttachHost a, @NotNull SshAttachHost b) {
    // Host names are ordered with String.compareTo, so "a" on port 9000 sorts before "b" on port
    // 22; the port only breaks ties.
    if (!a.getHost().equals(b.getHost())) {
      return a.getHost().compareTo(b.getHost());
    }

    // The port difference gives the sign: ports 22 and 2222 give -2200, so the lower port comes
    // first.
    return a.getPort() - b.getPort();
  }
}
