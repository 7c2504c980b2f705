// Stand-in for the host platform's LibraryTablePresentation: how a library table is named in the UI.
package com.intellij.openapi.roots.libraries;

public abstract class LibraryTablePresentation {
  public abstract String getDisplayName(boolean plural);

  public abstract String getDescription();

  public abstract String getLibraryTableEditorTitle();
}
