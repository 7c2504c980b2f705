// Stand-in for the host platform's CredentialAttributes.
package com.intellij.credentialStore;

public final class CredentialAttributes {

  private final String serviceName;

  public CredentialAttributes(String serviceName) { this.serviceName = serviceName; }

  public String getServiceName() { return serviceName; }
}
