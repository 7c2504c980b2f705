package app.editor;

public interface MessageSource {
}
