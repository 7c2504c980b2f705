package app.editor;

import javax.swing.Action;
import javax.swing.JButton;

/** Localized texts, buttons and actions by key. */
public interface MessageSource extends FieldContext {
  String getLabel(String key);

  JButton createButton(String key);

  Action createAction(String key);

  /**
   * Implementations need only getLabel; getString gives the same text.
   */
  default String getString(String key) {
    return getLabel(key);
  }
}
