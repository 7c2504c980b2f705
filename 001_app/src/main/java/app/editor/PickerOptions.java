package app.editor;

public class PickerOptions {
}
