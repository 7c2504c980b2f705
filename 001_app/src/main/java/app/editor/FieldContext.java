package app.editor;

/** Where editors look up their texts. */
public interface FieldContext {
    /**
     * The text stored under the key, in the user's language.
     */
    String getString(String key);
}
