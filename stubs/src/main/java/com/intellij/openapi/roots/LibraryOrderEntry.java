// Stand-in for the host platform's LibraryOrderEntry.
package com.intellij.openapi.roots;

public interface LibraryOrderEntry extends OrderEntry {

  default com.intellij.openapi.roots.libraries.Library getLibrary() { return null; }
}
