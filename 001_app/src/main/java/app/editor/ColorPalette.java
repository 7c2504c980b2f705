package app.editor;

public class ColorPalette {
}
