package app.editor;

public class NoImageItem {
}
