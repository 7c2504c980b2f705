// Stand-in for the host platform's ComboboxSpeedSearch.
package com.intellij.ui;

public class ComboboxSpeedSearch {
  /** Lets typing select an item of the combo box; the stand-in host types nothing. */
  public static ComboboxSpeedSearch installOn(javax.swing.JComboBox<?> comboBox) { return new ComboboxSpeedSearch(); }
}
