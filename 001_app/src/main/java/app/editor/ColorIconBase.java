package app.editor;

import javax.swing.Icon;

/**
 * Base of the colour renderers: the swatch icon they paint, and the editor they render for (as
 * CellEditorAware's model, which the subclasses call their item).
 */
public abstract class ColorIconBase implements CellEditorAware {
   private Icon icon;

   public Icon getIcon() {
      return icon;
   }

   public void setIcon(Icon icon) {
      this.icon = icon;
   }

   public abstract ItemEditor getItem();

   public abstract void setItem(ItemEditor item);

   /**
    * The model and the item are one value, so both names read and write the same editor.
    */
   public ItemEditor getModel() {
      return getItem();
   }

   public void setModel(ItemEditor editor) {
      setItem(editor);
   }
}
