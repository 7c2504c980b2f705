package app.editor;

public class FocusTracker {
}
