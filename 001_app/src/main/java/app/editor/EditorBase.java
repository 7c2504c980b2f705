package app.editor;

public class EditorBase {
}
