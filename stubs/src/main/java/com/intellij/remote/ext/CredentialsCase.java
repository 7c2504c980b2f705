// Stand-in for the host platform's CredentialsCase: what to do with the credentials of one connection type.
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;

public interface CredentialsCase<T> {
  CredentialsType<T> getType();

  void process(T credentials);
}
