// Stand-in for the host platform's LibraryProperties: the stored properties of a library of some kind.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.components.PersistentStateComponent;

public abstract class LibraryProperties<T> implements PersistentStateComponent<T> {
}
