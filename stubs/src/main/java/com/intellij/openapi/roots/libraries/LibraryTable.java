// Stand-in for the host platform's LibraryTable.
package com.intellij.openapi.roots.libraries;

public interface LibraryTable {
}
