package app.editor;

public interface ItemSource {
}
