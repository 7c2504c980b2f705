package app.editor;

public class BaseEditor {
}
