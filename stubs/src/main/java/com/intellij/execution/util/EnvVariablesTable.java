// Stand-in for the host platform's EnvVariablesTable: a table editing environment variables.
package com.intellij.execution.util;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EnvVariablesTable {
  private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Name", "Value"}, 0);
  private final JTable table = new JTable(model);
  private final JScrollPane component = new JScrollPane(table);

  public JComponent getComponent() { return component; }

  /**
   * Does nothing here; the platform's table turns its paste action on or off.
   */
  public void setPasteActionEnabled(boolean enabled) { }

  public void setValues(List<EnvironmentVariable> variables) {
    model.setRowCount(0);
    for (EnvironmentVariable variable : variables) model.addRow(new Object[]{variable.getName(), variable.getValue()});
  }

  public List<EnvironmentVariable> getEnvironmentVariables() {
    List<EnvironmentVariable> result = new ArrayList<>();
    for (int row = 0; row < model.getRowCount(); row++) {
      Object name = model.getValueAt(row, 0);
      Object value = model.getValueAt(row, 1);
      if (name != null && !name.toString().isEmpty()) result.add(new EnvironmentVariable(name.toString(), value == null ? "" : value.toString(), false));
    }
    return result;
  }

  public void refreshValues() { setValues(getEnvironmentVariables()); }

  public void editVariableName(EnvironmentVariable variable) {
    for (int row = 0; row < model.getRowCount(); row++) {
      if (variable.getName().equals(model.getValueAt(row, 0))) table.editCellAt(row, 0);
    }
  }

  public void setEnabled() { table.setEnabled(true); }

  public void setDisabled() { table.setEnabled(false); }
}
