/*
 * An ItemEvent that sets a fixed highlight state on an editor, but only when that editor has
 * auto-adopt on.
 */
package app.editor;

final class BooleanBinder extends ItemEvent {

  private boolean value;

  public BooleanBinder(boolean highlighted) {
    this.value = highlighted;
  }

  public void apply(ItemEditor editor) {
    if (editor.isAutoAdopt()) {
      editor.setHighlighted(value);
    }

  }
}
