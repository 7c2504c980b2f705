/*
 * Table cell renderer that paints normally, then lets its EdgeLayout paint over the result with
 * the same Graphics.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class PaintingCellRenderer extends DefaultTableCellRenderer {
   private final EdgeLayout layout;

   PaintingCellRenderer(EdgeLayout layout) {
      this.layout = layout;
   }

   @Override
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      layout.paint(this, g);
   }
}
