// Stand-in for the host platform's WebDeploymentCredentialsHolder: the credentials of a deployment server and its id and name.
package com.intellij.remote;

public class WebDeploymentCredentialsHolder extends RemoteCredentialsHolder {
  private String myWebServerConfigId;
  private String myWebServerConfigName;

  public WebDeploymentCredentialsHolder() { }

  public WebDeploymentCredentialsHolder(String webServerConfigId, String webServerConfigName, RemoteCredentials credentials) {
    myWebServerConfigId = webServerConfigId;
    myWebServerConfigName = webServerConfigName;
    copyFrom(credentials);
  }

  public WebDeploymentCredentialsHolder copyFrom(WebDeploymentCredentialsHolder from) {
    copyFrom((RemoteCredentials)from);
    myWebServerConfigId = from.myWebServerConfigId;
    myWebServerConfigName = from.myWebServerConfigName;
    return this;
  }

  public String getWebServerConfigId() { return myWebServerConfigId; }

  public String getWebServerConfigName() { return myWebServerConfigName; }
}
