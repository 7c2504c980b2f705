// Stand-in for the host platform's LibraryTable.
package com.intellij.openapi.roots.libraries;

public interface LibraryTable {
  default Library[] getLibraries() { return new Library[0]; }

  default java.util.Iterator<Library> getLibraryIterator() { return java.util.Arrays.asList(getLibraries()).iterator(); }

  default Library getLibraryByName(String name) {
    for (Library library : getLibraries()) {
      if (name.equals(library.getName())) return library;
    }
    return null;
  }

  default ModifiableModel getModifiableModel() { throw new UnsupportedOperationException(); }

  /**
   * In this stub a table that doesn't override this drops the listener, so it never hears of
   * added, renamed or removed libraries, as it would in the platform.
   */
  default void addListener(Listener listener, com.intellij.openapi.Disposable parentDisposable) { }

  /** Changes to the table, applied together by commit. */
  interface ModifiableModel extends com.intellij.openapi.Disposable {
    Library createLibrary(String name);

    Library createLibrary(String name, PersistentLibraryKind<?> kind);

    void removeLibrary(Library library);

    java.util.Iterator<Library> getLibraryIterator();

    void commit();
  }

  interface Listener extends java.util.EventListener {
    default void afterLibraryAdded(Library newLibrary) { }

    default void afterLibraryRenamed(Library library, String oldName) { }

    default void beforeLibraryRemoved(Library library) { }

    default void afterLibraryRemoved(Library library) { }
  }
}
