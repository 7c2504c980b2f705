/*
 * Passes each value-change event from the editors to its BindingContext's notifyBindings;
 * cleared-value events are ignored.
 */
package app.editor;

class ForwardingListener implements EditorListener {

  private final BindingContext owner;

  ForwardingListener(final BindingContext context) {
    this.owner = context;
  }

  public void onValueChanged(EditorEvent evt) {
    owner.notifyBindings(evt.getField());
  }

  public void onValueCleared(EditorEvent evt) {
  }

}
