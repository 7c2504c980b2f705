package app.editor;

public interface FieldBase {
}
