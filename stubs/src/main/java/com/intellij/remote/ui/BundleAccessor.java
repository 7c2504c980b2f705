// Stand-in for the host platform's BundleAccessor.
package com.intellij.remote.ui;

public interface BundleAccessor {
  String messageOrNull(String key);
}
