package app.editor;

public class TableOwner {
}
