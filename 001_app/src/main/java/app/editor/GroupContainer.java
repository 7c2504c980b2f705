package app.editor;

import java.util.Iterator;

/** A field that holds other fields. */
interface GroupContainer extends FieldBase {
  /**
   * A raw Iterator, so callers cast each child themselves.
   */
  Iterator getChildren();
}
