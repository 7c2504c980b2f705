package app.editor;

public class EditableChangeEvent {
}
