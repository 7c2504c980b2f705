package app.editor;

public interface ItemFilter {
}
