package app.editor;

public class ItemEvent {
}
