package app.editor;

/** The popup menu builders of the popup cell editors: for image items and for icon items. */
final class EditorDefaults {
    /**
     * Shared by all editors, both built with null.
     */
    static final ImageOptions PLAIN = new ImageOptionHelper(null);
    static final ImageOptions POPUP = new IconOptionHandler(null);

    private EditorDefaults() {
    }
}
