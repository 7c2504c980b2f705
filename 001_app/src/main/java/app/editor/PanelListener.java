package app.editor;

public class PanelListener {
}
