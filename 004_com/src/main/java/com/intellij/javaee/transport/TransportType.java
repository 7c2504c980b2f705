package com.intellij.javaee.transport;

import org.jetbrains.annotations.Nls;

/** A way to copy files to a host (FTP, SFTP, a mounted folder…). */
public interface TransportType {
  @Nls String getName();

  TransportHostTargetEditor createTargetEditor();
}
