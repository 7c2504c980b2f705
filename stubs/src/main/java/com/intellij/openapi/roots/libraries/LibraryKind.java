// Stand-in for the host platform's LibraryKind: the id of a kind of library.
package com.intellij.openapi.roots.libraries;

public class LibraryKind {
  private final String kindId;

  public LibraryKind(String kindId) { this.kindId = kindId; }

  public String getKindId() { return kindId; }

  @Override
  public String toString() { return kindId; }
}
