package app.editor;

/** The item was shown or hidden: its editors' components follow. */
final class EditableChangeEvent extends ItemEvent {
    private final boolean visible;

    EditableChangeEvent(final boolean visible) {
        this.visible = visible;
    }

    public void apply(final ItemEditor editor) {
        if (editor.getComponent() != null) {
            editor.getComponent().setVisible(this.visible);
        }
    }
}
