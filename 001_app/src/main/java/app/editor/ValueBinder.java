/*
 * An ItemEvent that sets a fixed value on an editor, but only when auto-adopt is on.
 */
package app.editor;

final class ValueBinder extends ItemEvent {

  private Object value;

  public ValueBinder(Object value) {
    this.value = value;
  }

  public void apply(ItemEditor editor) {
    if (editor.isAutoAdopt()) {
      editor.setValue(value);
    }
  }

}
