package app.editor;

public class FallbackCellRenderer {
}
