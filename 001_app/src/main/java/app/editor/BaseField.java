package app.editor;

public class BaseField {
}
