// Stand-in for the host platform's CustomCodeStyleSettings: the code style options of one language.
package com.intellij.psi.codeStyle;

public abstract class CustomCodeStyleSettings implements Cloneable {
  /** A copy of these options. */
  public CustomCodeStyleSettings copy() {
    try {
      return (CustomCodeStyleSettings)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
