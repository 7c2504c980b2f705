// Stand-in for the host platform's LibraryEx: a library with a kind, properties and a disposed state.
package com.intellij.openapi.roots.impl.libraries;

import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryProperties;
import com.intellij.openapi.roots.libraries.PersistentLibraryKind;

public interface LibraryEx extends Library {
  LibraryProperties getProperties();

  PersistentLibraryKind<?> getKind();

  boolean isDisposed();

  interface ModifiableModelEx extends Library.ModifiableModel {
    void setProperties(LibraryProperties properties);
  }
}
