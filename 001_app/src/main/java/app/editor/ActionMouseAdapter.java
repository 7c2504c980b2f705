package app.editor;

public class ActionMouseAdapter {
}
