// Stand-in for the host platform's RemoteSdkAdditionalData: the remote part of an SDK's data.
package com.intellij.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.remote.ext.CredentialsCase;

public interface RemoteSdkAdditionalData extends SdkAdditionalData, RemoteSdkProperties, UserDataHolder {
  String getSdkId();

  CredentialsType<?> getRemoteConnectionType();

  RemoteCredentials getRemoteCredentials(Project project, boolean allowSynchronousInteraction) throws InterruptedException, ExecutionException;

  /** Runs the case whose type is this SDK's connection type on the credentials kept for it. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  default void switchOnConnectionType(CredentialsCase... cases) {
    for (CredentialsCase c : cases) {
      if (c.getType() == getRemoteConnectionType()) {
        c.process(c.getType().getCredentials(this));
        return;
      }
    }
  }
}
