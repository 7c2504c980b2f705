// Stand-in for the host platform's DataProvider.
package com.intellij.openapi.actionSystem;

public interface DataProvider {
  /** The data of the id, null when the provider has none. */
  default Object getData(String dataId) { return null; }
}
