package app.editor;

public class TextFieldBase {
}
