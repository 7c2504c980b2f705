/*
 * Table cell editor for image-type items. It shows the cell through the item's renderer and queues
 * FocusTask on the event thread each time editing starts. showPopup opens an ImagePopupMenu over
 * the cell or goes straight to browsing. While the popup is open, stopCellEditing refuses to end
 * editing; applyMenuValue and cancelPopup clear that state, end editing and return focus to the
 * table. A chosen value is both returned by getCellEditorValue and written into the table with
 * setValueAt.
 */
package app.editor;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Collection;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PopupCellEditor extends AbstractCellEditor implements TableCellEditor, SelectionListener {

  private OptionItem context;

  /**
   * Starts as the cell's value when editing begins and is replaced by an item chosen from the
   * menu.
   */
  private Object editorValue;

  /**
   * The table, row and column of the current edit. showPopup and applyMenuValue use them, so
   * getTableCellEditorComponent must run first.
   */
  private JTable table;
  private int row;
  private int column;

  private FieldContext fieldContext;
  private boolean popupShowing = false;

  private Runnable focusTask;
  private final ImageOptions menuBuilder;

  public PopupCellEditor(ImageItem item, FieldContext fieldContext) {
    this(item, fieldContext, EditorDefaults.PLAIN);
  }

  private PopupCellEditor(OptionItem item, FieldContext context, ImageOptions builder) {
    this.context = item;
    this.fieldContext = context;
    this.menuBuilder = builder;

    this.focusTask = new FocusTask(this);
  }

  public Object getCellEditorValue() {
    return editorValue;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Component comp = null;

    this.table = table;
    this.row = row;
    this.column = column;

    // The RENDERER_KEY property, when set, must be a TableCellRenderer. Otherwise a
    // DefaultTableCellRenderer draws the cell. Focus is always passed as false.
    TableCellRenderer renderer = (TableCellRenderer) context.getProperty(Utilities.RENDERER_KEY);

    editorValue = value;

    if (renderer != null) {
      comp = renderer.getTableCellRendererComponent(table, value, isSelected, false, row, column);
    } else {
      comp =
          new DefaultTableCellRenderer().getTableCellRendererComponent(table, value, isSelected, false, row, column);
    }

    // invokeLater runs the focus task only after the current event finishes, by which point the
    // table has added the returned component.
    SwingUtilities.invokeLater(focusTask);

    return comp;
  }

  // shows the options popup, or browses directly when there are no options
  void showPopup() {

    Collection items = menuBuilder.getItems(context);
    // getItems must not return null.
    int size = items.size();
    popupShowing = true;

    final ImagePopupMenu menuContainer = new ImagePopupMenu(context, menuBuilder, table, table.getCellRect(row, column, true), fieldContext);
    menuContainer.addListener(this);

    // With no options and browsing not allowed, nothing opens and popupShowing is cleared.
    if (size > 0) {

      JPopupMenu popupMenu = menuContainer.getPopupMenu();
      Rectangle cellRect = table.getCellRect(row, column, true);
      popupMenu.show(table, cellRect.x, cellRect.y);

    } else if (ImagePopupMenu.getBoolean(context, menuBuilder.allowBrowseKey())) {
      menuContainer.onBrowse((JPopupMenu) null);
    } else {
      popupShowing = false;
    }

  }

  private void restoreFocus() {
    if (table != null) {
      table.requestFocus();
    }
  }

  public void applyMenuValue(JPopupMenu parent, Object item) {

    editorValue = item;
    // The flag is cleared before stopCellEditing, which would otherwise refuse to stop. The table
    // then takes item from getCellEditorValue, and setValueAt writes it again.
    popupShowing = false;

    if (parent != null) {
      parent.setVisible(false);
    }

    this.stopCellEditing();
    table.setValueAt(item, row, column);
    restoreFocus();
  }

  public void cancelPopup() {
    popupShowing = false;
    this.cancelCellEditing();
    restoreFocus();
  }

  public boolean stopCellEditing() {

    boolean ok = false;

    // Returns false while the popup is open, without firing editingStopped. The table therefore
    // keeps this editor active under the menu.
    if (!this.popupShowing) {
      ok = super.stopCellEditing();
    }

    return ok;
  }

  public void cancelCellEditing() {
    // Cancel always clears the flag, so it works whether or not a popup is open.
    popupShowing = false;
    super.cancelCellEditing();
  }

  static PopupCellEditor createEditor(ImageItem listItem) {

    // Both factories pass a null FieldContext; they differ only in the ImageOptions used, PLAIN
    // here and POPUP below.
    return new PopupCellEditor(listItem, null, EditorDefaults.PLAIN);

  }

  static PopupCellEditor createEditor(FileChooserSettings listItem) {
    return new PopupCellEditor(listItem, null, EditorDefaults.POPUP);
  }

}
