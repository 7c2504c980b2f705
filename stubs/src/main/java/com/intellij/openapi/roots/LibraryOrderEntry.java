// Stand-in for the host platform's LibraryOrderEntry.
package com.intellij.openapi.roots;

public interface LibraryOrderEntry extends OrderEntry {

  default com.intellij.openapi.roots.libraries.Library getLibrary() { return null; }

  /** The name of the library, or null. */
  default String getLibraryName() { return getLibrary() == null ? null : getLibrary().getName(); }
}
