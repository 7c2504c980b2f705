// Stand-in for the host platform's CaretModel.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.CaretListener;

public interface CaretModel {
  void addCaretListener(CaretListener listener);

  int getOffset();

  default void moveToOffset(int offset) { }

  default void moveToLogicalPosition(LogicalPosition position) { }

  /** The caret the editor's actions work at. */
  default Caret getCurrentCaret() {
    CaretModel model = this;
    return new Caret() {
      @Override
      public int getOffset() { return model.getOffset(); }

      @Override
      public void moveToOffset(int offset) { model.moveToOffset(offset); }
    };
  }

  /**
   * This stub only shifts the offset by the column count and ignores the other arguments; the
   * platform's CaretModel also moves between lines.
   */
  default void moveCaretRelatively(int columnShift, int lineShift, boolean withSelection, boolean blockSelection, boolean scrollToCaret) {
    moveToOffset(getOffset() + columnShift);
  }

  /** The offset of the end of the caret's visual line. */
  default int getVisualLineEnd() { return getOffset(); }
}
