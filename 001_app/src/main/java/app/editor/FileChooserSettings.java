package app.editor;

public class FileChooserSettings {
}
