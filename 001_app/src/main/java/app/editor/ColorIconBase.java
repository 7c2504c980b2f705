package app.editor;

public class ColorIconBase {
}
