package app.editor;

public class ColorPaletteItem {
}
