package app.editor;

public interface ItemsProvider {
}
