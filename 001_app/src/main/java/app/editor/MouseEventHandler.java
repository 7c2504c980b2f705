package app.editor;

public class MouseEventHandler {
}
