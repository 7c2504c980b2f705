package app.editor;

import java.awt.Graphics;

/** Paints over a table cell after the cell renderer has drawn its content. */
interface EdgeLayout {
   /**
    * Called after the renderer has drawn, so whatever is painted lies over the content.
    */
   void paint(PaintingCellRenderer renderer, Graphics g);
}
