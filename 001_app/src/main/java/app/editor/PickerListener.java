package app.editor;

public class PickerListener {
}
