// Stand-in for the host platform's SshCredentialProvider: the SSH credentials a plug-in knows of (its deployment
// servers, SDKs…), from the extensions registered on com.intellij.sshCredentialProvider.
package com.intellij.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;

public interface SshCredentialProvider<T extends RemoteCredentials> {
  ExtensionPointName<SshCredentialProvider<?>> EP_NAME = ExtensionPointName.create("com.intellij.sshCredentialProvider");

  List<T> getCredentialsList(Project project) throws ExecutionException;
}
