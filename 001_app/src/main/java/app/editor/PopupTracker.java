package app.editor;

public class PopupTracker {
}
