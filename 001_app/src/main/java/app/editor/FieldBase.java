package app.editor;

import javax.swing.JComponent;

/** An editor field of an option: the component that shows and edits it. */
public interface FieldBase {
  /**
   * The component that shows this option and edits its value.
   */
  JComponent getComponent();
}
