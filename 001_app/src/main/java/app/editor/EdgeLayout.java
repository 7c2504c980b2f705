package app.editor;

public class EdgeLayout {
}
