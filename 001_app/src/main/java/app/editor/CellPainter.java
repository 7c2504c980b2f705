package app.editor;

public class CellPainter {
}
