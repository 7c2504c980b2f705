package app.editor;

public class ColorChooserItem {
}
