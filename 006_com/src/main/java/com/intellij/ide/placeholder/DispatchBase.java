package com.intellij.ide.placeholder;

/** The dispatch kinds of a licence session; the constants are read by reflection. */
public enum DispatchBase {
  ;
  /** The kind's label: its name. */
  public String label() {
    return name();
  }
}
