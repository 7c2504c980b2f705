package app.editor;

public class ItemList {
}
