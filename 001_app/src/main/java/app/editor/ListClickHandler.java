package app.editor;

public class ListClickHandler {
}
