package app.editor;

public class ItemUiFactory {
}
