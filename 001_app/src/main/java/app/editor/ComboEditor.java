package app.editor;

public class ComboEditor {
}
