// Stand-in for the host platform's FilterField: a toolbar button that shows a filter and pops up its choices.
package com.intellij.ui.filterField;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Separator;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.Collection;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public abstract class FilterField extends JPanel {
  private final String filterName;
  private final JButton button;

  protected FilterField(String filterName) {
    super(new BorderLayout());
    this.filterName = filterName;
    button = new JButton(filterName);
    button.addActionListener(event -> showPopup());
    add(button, BorderLayout.CENTER);
  }

  /** The choices of the filter. */
  public abstract Collection<AnAction> buildActions();

  /** The values the filter has now, as text, or null when it has none. */
  public String getCurrentText() { return null; }

  @Override
  protected void paintComponent(Graphics g) {
    String current = getCurrentText();
    String text = current == null ? filterName : filterName + ": " + current;
    if (!text.equals(button.getText())) button.setText(text);
    super.paintComponent(g);
  }

  private void showPopup() {
    JPopupMenu menu = new JPopupMenu();
    for (AnAction action : buildActions()) {
      if (action instanceof Separator) {
        menu.addSeparator();
        continue;
      }
      JMenuItem item = new JMenuItem(action.getTemplatePresentation().getText());
      item.addActionListener(event -> action.actionPerformed(
        AnActionEvent.createFromDataContext("FilterField", action.getTemplatePresentation().clone(), DataManager.getInstance().getDataContext(this))));
      menu.add(item);
    }
    menu.show(this, 0, getHeight());
  }
}
