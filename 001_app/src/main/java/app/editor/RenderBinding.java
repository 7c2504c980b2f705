package app.editor;

/** The condition the renderer decides from the source's value. */
class RenderBinding extends Binding {
  private final BindingContext context;
  private final OptionItem source;
  private final BindingRenderer renderer;

  RenderBinding(BindingContext context, OptionItem source, BindingRenderer renderer) {
    this.context = context;
    this.source = source;
    this.renderer = renderer;
  }

  boolean holds() {
    // Read again on each call, so the result follows the source's current value.
    return renderer.accepts(valueOf(source));
  }
}
