package app.editor;

public class FieldBinding {
}
