package app.editor;

public class FocusTask {
}
