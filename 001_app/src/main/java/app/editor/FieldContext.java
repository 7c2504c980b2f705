package app.editor;

public interface FieldContext {
}
