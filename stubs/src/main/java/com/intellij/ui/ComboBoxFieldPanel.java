// Stand-in for the host platform's ComboBoxFieldPanel: an editable combo box with a label and a browse button.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboBoxFieldPanel extends JPanel {
  private final JLabel label = new JLabel();
  private final JComboBox<String> comboBox = new JComboBox<>();
  private final JButton browseButton = new JButton("...");
  private Runnable changeListener;

  public ComboBoxFieldPanel() {
    super(new BorderLayout());
    comboBox.setEditable(true);
    comboBox.addActionListener(e -> {
      if (changeListener != null) changeListener.run();
    });
  }

  public void createComponent() {
    add(label, BorderLayout.WEST);
    add(comboBox, BorderLayout.CENTER);
    add(browseButton, BorderLayout.EAST);
  }

  public void setLabelText(String text) { label.setText(text); }

  public void setBrowseButtonActionListener(ActionListener listener) { browseButton.addActionListener(listener); }

  public void setChangeListener(Runnable listener) { changeListener = listener; }

  public JComboBox<String> getComboBox() { return comboBox; }

  public void setItems(Object[] items) {
    comboBox.removeAllItems();
    for (Object item : items) comboBox.addItem(String.valueOf(item));
  }

  public String getText() {
    Object item = comboBox.getEditor().getItem();
    return item == null ? null : item.toString();
  }

  public void setText(String text) { comboBox.setSelectedItem(text); }
}
