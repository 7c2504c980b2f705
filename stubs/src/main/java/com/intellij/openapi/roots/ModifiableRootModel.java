// Stand-in for the host platform's ModifiableRootModel: a changeable copy of a module's roots.
package com.intellij.openapi.roots;

public interface ModifiableRootModel {
  ContentEntry[] getContentEntries();

  /**
   * Does nothing in this stub.
   */
  default void commit() { }
}
