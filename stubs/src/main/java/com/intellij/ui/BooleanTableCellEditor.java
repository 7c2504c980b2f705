// Stand-in for the host platform's BooleanTableCellEditor.
package com.intellij.ui;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class BooleanTableCellEditor extends DefaultCellEditor {
  public BooleanTableCellEditor() { super(new JCheckBox()); }
}
