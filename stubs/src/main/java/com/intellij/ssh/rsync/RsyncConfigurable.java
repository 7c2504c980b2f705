// Stand-in for the SSH plug-in's RsyncConfigurable: shows whether rsync is found.
package com.intellij.ssh.rsync;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class RsyncConfigurable implements Configurable {
  @Override
  public String getDisplayName() { return "Rsync"; }

  @Override
  public JComponent createComponent() { return new JLabel("rsync: " + RsyncStatusService.getInstance().getCachedRsyncStatus()); }
}
