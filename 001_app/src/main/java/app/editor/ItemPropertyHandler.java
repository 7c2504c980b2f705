package app.editor;

public class ItemPropertyHandler {
}
