package app.editor;

/** Marks the constructors the editors' defaults are made through ({@link EditorDefaults}). */
public class AccessTag {
}
