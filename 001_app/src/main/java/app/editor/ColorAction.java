package app.editor;

public class ColorAction {
}
