package app.editor;

public class ItemBinder {
}
