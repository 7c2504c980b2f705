// Stand-in for the host platform's RemoteSdkUpdatedCallback.
package com.intellij.remote.ui;

import com.intellij.remote.RemoteSdkProperties;

@FunctionalInterface
public interface RemoteSdkUpdatedCallback {
  void updated(RemoteSdkProperties properties);
}
