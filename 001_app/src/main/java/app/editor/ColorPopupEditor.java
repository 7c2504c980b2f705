/*
 * Drives the popup and dialog for a colour table cell. It shows a menu of choices under the edited
 * cell or opens a colour chooser. Each outcome stops or cancels the owning ColorCellEditor and
 * then calls its finishEditing. The table, row and column are read back from the owner, and the
 * owner's popup flag is set while the menu is open.
 */
package app.editor;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class ColorPopupEditor extends PopupEditorBase {

  private final ColorCellEditor owner;

  ColorPopupEditor(ColorCellEditor owner, PickerOptions options, FieldContext ctx, Map properties, PopupCallback callback) {
    super(options, ctx, properties, callback);
    this.owner = owner;
  }

  public void commitMenuValue(JPopupMenu parent, Object item) {
    super.commitMenuValue(parent, item);
    // The popup flag is cleared before stopCellEditing, so the owner sees the menu as closed when
    // editing stops.
    ColorCellEditor.setPopupShowing(owner, false);
    owner.stopCellEditing();
    owner.finishEditing();
  }

  public void onCancel() {
    owner.cancelCellEditing();
    owner.finishEditing();
  }

  void initialize(OptionItem context, Map properties) {
    super.initialize(context, properties);
    chooserDefinition = new FileChooserOption();
  }

  void onTableEdit() {
    JTable table = (JTable) ColorCellEditor.getTableRef(owner).get();
    pickColor(table);

  }

  void pickColor(JComponent owner) {
    attachListener(owner);

    Color value = (Color) getValue();
    // A null result from the chooser keeps the current value. Editing is still stopped, not
    // canceled.
    Color selectedValue = ColorChooser.choose(owner, "", value, options);

    if (selectedValue != null) {
      setValue(selectedValue);
    }
    this.owner.stopCellEditing();
    this.owner.finishEditing();
  }

  void showMenu(boolean fromLeft) {
    JTable table = (JTable) ColorCellEditor.getTableRef(owner).get();
    showMenuAt(table, fromLeft);
  }

  /**
   * comp must be a JTable. When fromLeft is false, the menu shifts so its right edge lines up with
   * the cell's. For example, with the cell at x=100, width 80, and a menu 120 wide, the offset is
   * -40, so the menu opens at x=60 and ends at 180. The menu always opens just below the cell.
   */
  void showMenuAt(JComponent comp, boolean fromLeft) {
    attachListener(comp);
    ColorCellEditor.setPopupShowing(owner, true);
    JPopupMenu popupMenu = createMenu(comp).createPopupMenu();

    int stringWidth = 0;
    int row = ColorCellEditor.getRow(owner);
    int column = ColorCellEditor.getColumn(owner);

    JTable table = (JTable) comp;

    Rectangle cellRect = table.getCellRect(row, column, true);
    if (!fromLeft) {
      stringWidth = cellRect.width - popupMenu.getPreferredSize().width;
    }

    popupMenu.show(comp, cellRect.x + stringWidth, cellRect.y + cellRect.height);

  }

  private void attachListener(JComponent owner) {
    PickerListener listener = new PickerListener(options, owner);
    // The listener is stored as a client property under CHOOSER_KEY and replaces any earlier one
    // on that component.
    owner.putClientProperty(ColorChooser.CHOOSER_KEY, listener);
  }

}
