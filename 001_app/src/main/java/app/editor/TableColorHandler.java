package app.editor;

public class TableColorHandler {
}
