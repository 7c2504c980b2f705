package app.editor;

public interface FileChooserDefinition {
}
