package app.editor;

public class OptionSource {
}
