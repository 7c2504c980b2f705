package app.editor;

public class ColorClassLoader {
}
