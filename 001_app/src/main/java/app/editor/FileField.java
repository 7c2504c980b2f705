package app.editor;

public class FileField {
}
