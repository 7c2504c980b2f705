package app.editor;

public class CellRenderer {
}
