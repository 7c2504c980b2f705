package app.editor;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

/**
 * ColorSelectionModel for use when a color selection model should not
 * accept transparent colors, and should strip the alpha channel from
 * any color selected.
 */
class OpaqueColorSelectionModel extends DefaultColorSelectionModel {
   /**
    * Alpha is dropped both from the starting color and from every later selection.
    */
   OpaqueColorSelectionModel(Color color) {
      super(opaque(color));
   }

   @Override
   public void setSelectedColor(Color color) {
      super.setSelectedColor(opaque(color));
   }

   private static Color opaque(Color color) {
      // A color with alpha below 255 is rebuilt from its RGB parts; opaque colors and null pass
      // through unchanged.
      return (color != null && color.getAlpha() < 255) ?
             new Color(color.getRed(), color.getGreen(), color.getBlue()) : color;
   }
}
