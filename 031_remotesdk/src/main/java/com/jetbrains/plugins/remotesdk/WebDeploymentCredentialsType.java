package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.WebDeploymentCredentialsHolder;

/**
 * A remote SDK that connects through an SFTP deployment server.
 */
public final class WebDeploymentCredentialsType extends CredentialsType<WebDeploymentCredentialsHolder> {
  private static final WebDeploymentCredentialsType INSTANCE = new WebDeploymentCredentialsType();

  private WebDeploymentCredentialsType() {
    super("Deployment Configuration", "sftp://");
  }

  public static WebDeploymentCredentialsType getInstance() {
    return INSTANCE;
  }
}
