// Stand-in for the host platform's ToolbarDecorator.
package com.intellij.ui;
import javax.swing.JTable;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.JButton;
import java.util.Arrays;
import java.awt.FlowLayout;
import java.awt.BorderLayout;
import com.intellij.ui.table.TableView;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.AnActionEvent;

public abstract class ToolbarDecorator {
  private AnActionButtonRunnable myAddAction;
  private AnActionButtonUpdater myRemoveActionUpdater;

  protected abstract javax.swing.JComponent getComponent();

  public static ToolbarDecorator createDecorator(JTable table) {
    return new ToolbarDecorator() {
      @Override
      protected JTable getComponent() { return table; }
    };
  }

  public static ToolbarDecorator createDecorator(javax.swing.JTree tree) {
    return new ToolbarDecorator() {
      @Override
      protected javax.swing.JTree getComponent() { return tree; }
    };
  }

  public static <T> ToolbarDecorator createDecorator(javax.swing.JList<T> list) {
    return new ToolbarDecorator() {
      @Override
      protected javax.swing.JList<T> getComponent() { return list; }
    };
  }

  private javax.swing.Icon myAddIcon;

  public ToolbarDecorator setAddIcon(javax.swing.Icon icon) {
    myAddIcon = icon;
    return this;
  }

  private AnActionButtonRunnable myEditAction;

  public ToolbarDecorator setEditAction(AnActionButtonRunnable action) {
    myEditAction = action;
    return this;
  }

  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    myAddAction = action;
    return this;
  }

  private AnActionButtonRunnable myRemoveAction;

  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
    myRemoveAction = action;
    return this;
  }

  public ToolbarDecorator setRemoveActionUpdater(AnActionButtonUpdater updater) {
    myRemoveActionUpdater = updater;
    return this;
  }

  private AnActionButtonUpdater myEditActionUpdater;

  public ToolbarDecorator setEditActionUpdater(AnActionButtonUpdater updater) {
    myEditActionUpdater = updater;
    return this;
  }

  /**
   * This stub has no up and down buttons, while the platform decorator adds them by default.
   */
  public ToolbarDecorator disableUpDownActions() { return this; }

  private boolean myAddActionDisabled;
  private boolean myRemoveActionDisabled;
  private final java.util.List<com.intellij.openapi.actionSystem.AnAction> myExtraActions = new java.util.ArrayList<>();

  public ToolbarDecorator disableAddAction() {
    myAddActionDisabled = true;
    return this;
  }

  public ToolbarDecorator disableRemoveAction() {
    myRemoveActionDisabled = true;
    return this;
  }

  /** A button for the action after the others; it runs the action when pressed. */
  public ToolbarDecorator addExtraAction(com.intellij.openapi.actionSystem.AnAction action) {
    myExtraActions.add(action);
    return this;
  }

  public JPanel createPanel() {
    javax.swing.JComponent component = getComponent();
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton add = myAddIcon == null ? new JButton("+") : new JButton(myAddIcon);
    add.addActionListener(e -> {
      AnActionButton button = new AnActionButton("Add");
      button.setContextComponent(add);
      if (myAddAction != null) myAddAction.run(button);
    });
    JButton remove = new JButton("-");
    remove.addActionListener(e -> {
      // The updater is asked only on a click, with an empty context, while the platform decorator
      // updates the button's state continuously.
      AnActionEvent event = AnActionEvent.createFromDataContext("ToolbarDecorator", new Presentation(), DataContext.EMPTY_CONTEXT);
      if (myRemoveActionUpdater != null && !myRemoveActionUpdater.isEnabled(event)) return;
      if (myRemoveAction != null) {
        myRemoveAction.run(new AnActionButton("Remove"));
        return;
      }
      if (!(component instanceof JTable table)) return;
      if (table.isEditing()) table.getCellEditor().stopCellEditing();
      int[] rows = table.getSelectedRows();
      Arrays.sort(rows);
      for (int i = rows.length - 1; i >= 0; i--) {
        int row = table.convertRowIndexToModel(rows[i]);
        if (table instanceof TableView<?> view) view.getListTableModel().removeRow(row);
        else if (table.getModel() instanceof javax.swing.table.DefaultTableModel model) model.removeRow(row);
      }
    });
    if (!myAddActionDisabled) buttons.add(add);
    if (!myRemoveActionDisabled) buttons.add(remove);
    for (com.intellij.openapi.actionSystem.AnAction action : myExtraActions) {
      JButton extra = new JButton(action.getTemplatePresentation().getText());
      extra.addActionListener(e -> action.actionPerformed(
        AnActionEvent.createFromDataContext("ToolbarDecorator", action.getTemplatePresentation().clone(), DataContext.EMPTY_CONTEXT)));
      buttons.add(extra);
    }
    if (myEditAction != null) {
      JButton edit = new JButton("Edit");
      edit.addActionListener(e -> {
        AnActionEvent event = AnActionEvent.createFromDataContext("ToolbarDecorator", new Presentation(), DataContext.EMPTY_CONTEXT);
        if (myEditActionUpdater != null && !myEditActionUpdater.isEnabled(event)) return;
        myEditAction.run(new AnActionButton("Edit"));
      });
      buttons.add(edit);
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(buttons, BorderLayout.NORTH);
    panel.add(new JScrollPane(component), BorderLayout.CENTER);
    if (preferredSize != null) panel.setPreferredSize(preferredSize);
    return panel;
  }

  /**
   * This stub ignores the position and always puts the buttons above the component.
   */
  public ToolbarDecorator setToolbarPosition(com.intellij.openapi.actionSystem.ActionToolbarPosition position) { return this; }

  private java.awt.Dimension preferredSize;

  /** The size the panel asks for. */
  public ToolbarDecorator setPreferredSize(java.awt.Dimension size) {
    preferredSize = size;
    return this;
  }
}
