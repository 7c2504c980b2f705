package app.editor;

public class Binding {
}
