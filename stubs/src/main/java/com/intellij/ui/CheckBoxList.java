// Stand-in for the host platform's CheckBoxList: a list of items, each shown as a check box with a text.
package com.intellij.ui;

import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class CheckBoxList<T> extends JBList<JCheckBox> {
  private final List<T> items = new ArrayList<>();

  public CheckBoxList() {
    super(new DefaultListModel<>());
    setCellRenderer((list, checkBox, index, selected, focus) -> checkBox);
    // Any click on a row toggles it; unlike the platform, Space does not.
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        if (index >= 0) setItemSelected(index, !isItemSelected(index));
      }
    });
  }

  public void addItem(T item, String text, boolean selected) {
    items.add(item);
    ((DefaultListModel<JCheckBox>)getModel()).addElement(new JCheckBox(text, selected));
  }

  public int getItemsCount() { return items.size(); }

  public T getItemAt(int index) { return index >= 0 && index < items.size() ? items.get(index) : null; }

  public boolean isItemSelected(int index) { return getModel().getElementAt(index).isSelected(); }

  public void setItemSelected(int index, boolean selected) {
    getModel().getElementAt(index).setSelected(selected);
    repaint();
  }
}
