package app.editor;

/** The item was enabled or disabled: its editors' components follow. */
final class EditableChangeEvent extends ItemEvent {
    private final boolean enabled;

    EditableChangeEvent(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Editors without a component are skipped.
     */
    public void apply(final ItemEditor editor) {
        if (editor.getComponent() != null) {
            editor.getComponent().setEnabled(this.enabled);
        }
    }
}
