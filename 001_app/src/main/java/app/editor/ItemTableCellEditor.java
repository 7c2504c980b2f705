package app.editor;

public class ItemTableCellEditor {
}
