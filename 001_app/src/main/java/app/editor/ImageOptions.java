package app.editor;

public interface ImageOptions {
}
