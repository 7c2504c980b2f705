package app.editor;

public class Converter {
}
