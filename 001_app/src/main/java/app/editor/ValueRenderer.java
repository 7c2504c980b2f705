package app.editor;

public class ValueRenderer {
}
