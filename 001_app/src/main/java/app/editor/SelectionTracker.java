package app.editor;

public class SelectionTracker {
}
