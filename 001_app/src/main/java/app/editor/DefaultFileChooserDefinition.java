package app.editor;

public class DefaultFileChooserDefinition {
}
