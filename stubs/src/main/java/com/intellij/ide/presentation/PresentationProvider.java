// Stand-in for the host platform's PresentationProvider.
package com.intellij.ide.presentation;

/** Gives the name, icon and type name shown for objects of a class annotated with @Presentation. */
public abstract class PresentationProvider<T> {

  public String getName(T t) { return null; }

  public javax.swing.Icon getIcon(T t) { return null; }

  public String getTypeName(T t) { return null; }
}
