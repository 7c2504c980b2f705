/*
 * Table cell renderer for color values: it recolors one shared swatch icon, formats the color's
 * text and pushes both into a reused DefaultTableCellRenderer. The empty, label, palette and
 * enabled settings all come from the ItemEditor set through setItem, which must be set before any
 * rendering.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a color swatch and, unless the value is empty, the color's text.
 */

public class ColorTableCellRenderer extends ColorIconBase implements TableCellRenderer, CellEditorAware {
   private DefaultTableCellRenderer delegate = new DefaultTableCellRenderer();
   private ItemEditor colorItem;

   public ColorTableCellRenderer() {
      delegate = new DefaultTableCellRenderer();
      // The swatch is kept as this object's icon and recolored for each cell rather than
      // recreated.
      super.setIcon(new ColorSwatchIcon(OptionItem.DEFAULT_COLOR));
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // For an empty value the text and icon are dropped and the background comes from Utilities.
      boolean emptyValue = isEmptyValue();
      String labelText;
      Color color = Utilities.toColor(value);
      ColorSwatchIcon icon = (ColorSwatchIcon) getIcon();
      icon.setColor(color);
      labelText = emptyValue ? "" : Utilities.formatColor(color, shouldShowText(), isInPalette());
      // The delegate is reused for every cell, so its text, icon, enabled state and colors are all
      // set on each call; anything left unset would carry over from the previous cell.
      delegate.getTableCellRendererComponent(table, labelText, isSelected, hasFocus, row, column);

      delegate.setIcon(emptyValue ? null : getIcon());
      delegate.setEnabled(isItemEnabled());

      if (isSelected) {
         delegate.setForeground(table.getSelectionForeground());
         delegate.setBackground(table.getSelectionBackground());
         // When OptionItem.flag is nonzero, a selected cell is drawn with the unselected colors,
         // so no selection highlight appears.
         if (OptionItem.flag != 0) {
            delegate.setForeground(table.getForeground());
            delegate.setBackground(emptyValue ? Utilities.getBackground() : table.getBackground());
         }
      } else {
         delegate.setForeground(table.getForeground());
         delegate.setBackground(emptyValue ? Utilities.getBackground() : table.getBackground());
      }
      return delegate;
   }

   protected boolean isInPalette() {
      return PickerOptions.inPalette(colorItem.getItem());
   }

   protected boolean isItemEnabled() {
      return colorItem.isSelectTextOnFocus();
   }

   protected boolean shouldShowText() {
      return PickerOptions.withLabel(colorItem.getItem());
   }

   /**
    * The value is judged empty from the editor's item, not from the value passed in for the cell.
    */
   protected boolean isEmptyValue() {
      return colorItem.getItem().isValueUndefined();
   }

   public ItemEditor getItem() {
      return colorItem;
   }

   public void setItem(ItemEditor item) {
      colorItem = item;
   }
}
