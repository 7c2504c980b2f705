package app.editor;

public class PopupEditorBase {
}
