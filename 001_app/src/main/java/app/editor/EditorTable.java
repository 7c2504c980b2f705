package app.editor;

public class EditorTable {
}
