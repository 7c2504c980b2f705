package diagram.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/*
 * A JTextArea that adds some room on the right border, 
 * if the cursor is close to the right border.
 */
class PaddedTextArea extends JTextArea {
  private final EditController canvas;

  PaddedTextArea(EditController canvas, String text) {
    super(text);
    this.canvas = canvas;
  }

  /**
   * When editable and the caret lies past the preferred width minus 3, widens to the caret's right
   * edge plus 3: caret x 99, width 1, preferred 100 gives 103. A bad caret position leaves the
   * size unchanged.
   */
  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();
    if (isEditable()) {
      try {
        Rectangle bounds = modelToView(getCaretPosition());

        if (bounds != null && dim != null && bounds.x + 3 > dim.width) {
          dim.width = bounds.x + Math.max(0, bounds.width) + 3;
        }
      } catch (BadLocationException e) {
      }
    }
    return dim;
  }

  protected void paintComponent(Graphics gfx) {
    // Painting is skipped while the font reports no positive line height.
    if(gfx.getFontMetrics().getHeight()>0) super.paintComponent(gfx);
  }

}
