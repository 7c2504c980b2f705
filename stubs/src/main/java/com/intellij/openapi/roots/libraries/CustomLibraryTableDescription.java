// Stand-in for the host platform's CustomLibraryTableDescription: a plug-in's own library table (extension point customLibraryTable).
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface CustomLibraryTableDescription {
  ExtensionPointName<CustomLibraryTableDescription> CUSTOM_TABLES_EP = new ExtensionPointName<>("com.intellij.customLibraryTable");

  String getTableLevel();

  LibraryTablePresentation getPresentation();
}
