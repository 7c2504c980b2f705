// Stand-in for the SSH plug-in's ConnectionOwnerFactory.
package com.intellij.ssh.interaction;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public final class ConnectionOwnerFactory {
  public static ConnectionOwner createConnectionOwnerWithDialogMessages(Project project, Component component) {
    return new ConnectionOwner() { };
  }
}
