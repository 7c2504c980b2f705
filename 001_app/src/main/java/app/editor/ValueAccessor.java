package app.editor;

public interface ValueAccessor {
}
