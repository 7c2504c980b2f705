// Stand-in for the host platform's FilterComponent: a search field that calls filter() when its text changes.
package com.intellij.ui;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import java.awt.BorderLayout;

public abstract class FilterComponent extends JPanel {
  private final JTextField field = new JTextField();

  /**
   * propertyName and historySize are ignored, so unlike the platform's field this one keeps no
   * search history.
   */
  public FilterComponent(String propertyName, int historySize) {
    super(new BorderLayout());
    add(field, BorderLayout.CENTER);
    field.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(DocumentEvent e) { filter(); }
    });
  }

  public String getFilter() { return field.getText(); }

  public void setFilter(String filter) { field.setText(filter); }

  public abstract void filter();
}
