package app.editor;

public class ValueSource {
}
