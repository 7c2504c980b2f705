package app.editor;

public interface EditorListener {
}
