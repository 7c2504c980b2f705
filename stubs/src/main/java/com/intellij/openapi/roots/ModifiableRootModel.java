// Stand-in for the host platform's ModifiableRootModel: a changeable copy of a module's roots.
package com.intellij.openapi.roots;

public interface ModifiableRootModel {
  ContentEntry[] getContentEntries();

  /** Adds a content root at the url; the stand-in host's module model cannot be changed. */
  default ContentEntry addContentEntry(String url) {
    throw new UnsupportedOperationException("the stand-in host's module model cannot be changed");
  }

  default void commit() { }
}
