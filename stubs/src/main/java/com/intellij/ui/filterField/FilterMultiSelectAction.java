// Stand-in for the host platform's FilterMultiSelectAction: lets the user pick several values of a filter in a list.
package com.intellij.ui.filterField;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class FilterMultiSelectAction extends AnAction {
  private final String attribute;
  private final String title;
  private final FilterField field;
  private final List<FilterItem> items;
  private final Collection<String> selected;
  private final FilterApplier applier;

  public FilterMultiSelectAction(String attribute, String title, FilterField field, List<FilterItem> items, Collection<String> selected,
                                 FilterApplier applier) {
    super("Select...");
    this.attribute = attribute;
    this.title = title;
    this.field = field;
    this.items = items;
    this.selected = selected;
    this.applier = applier;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    JList<FilterItem> list = new JList<>(items.toArray(new FilterItem[0]));
    list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    for (int i = 0; i < items.size(); i++) {
      if (selected.contains(items.get(i).getValue())) list.addSelectionInterval(i, i);
    }
    if (JOptionPane.showConfirmDialog(field, new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
    List<String> values = new ArrayList<>();
    for (FilterItem item : list.getSelectedValuesList()) values.add(item.getValue());
    applier.apply(attribute, values);
  }
}
