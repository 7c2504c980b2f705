package app.editor;

public interface SelectionListener {
}
