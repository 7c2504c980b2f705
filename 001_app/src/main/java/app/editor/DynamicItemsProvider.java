package app.editor;

public class DynamicItemsProvider {
}
