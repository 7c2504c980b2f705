// Stand-in for the host platform's LocalPathCellEditor: a table cell edited in a text field with a browse button.
package com.intellij.util.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class LocalPathCellEditor extends AbstractCellEditor implements TableCellEditor {
  protected ComponentWithBrowseButton<JTextField> myComponent;

  /**
   * This stub ignores the title and project, which the platform's editor uses for its file
   * chooser.
   */
  public LocalPathCellEditor(String title, Project project) { }

  public LocalPathCellEditor() { }

  protected ActionListener createActionListener(JTable table) {
    return e -> {
      if (GraphicsEnvironment.isHeadless()) return;
      JTextField field = myComponent.getChildComponent();
      JFileChooser chooser = new JFileChooser(field.getText());
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      if (chooser.showOpenDialog(table) == JFileChooser.APPROVE_OPTION) field.setText(chooser.getSelectedFile().getPath());
    };
  }

  @Override
  public Object getCellEditorValue() { return myComponent.getChildComponent().getText(); }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    TextFieldWithBrowseButton field = new TextFieldWithBrowseButton();
    myComponent = field;
    field.setText(value == null ? "" : value.toString());
    field.addActionListener(createActionListener(table));
    return field;
  }
}
