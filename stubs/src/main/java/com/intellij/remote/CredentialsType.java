// Stand-in for the host platform's CredentialsType: a kind of remote connection, whose credentials an SDK keeps under the type's key.
package com.intellij.remote;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;

public abstract class CredentialsType<T> {
  private final String myName;
  private final Key<T> myCredentialsKey;

  protected CredentialsType(String name, String credentialsPrefix) {
    myName = name;
    myCredentialsKey = Key.create(credentialsPrefix);
  }

  public String getName() { return myName; }

  public T getCredentials(UserDataHolder dataHolder) { return dataHolder.getUserData(myCredentialsKey); }
}
