// Stand-in for the host platform's LibraryTablesRegistrar.
package com.intellij.openapi.roots.libraries;

public abstract class LibraryTablesRegistrar {
}
