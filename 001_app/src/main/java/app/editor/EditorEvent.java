package app.editor;

public class EditorEvent {
}
