package app.editor;

public class RowSelectionHandler {
}
