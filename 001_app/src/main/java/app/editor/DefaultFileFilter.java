package app.editor;

public class DefaultFileFilter {
}
