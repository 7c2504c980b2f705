package app.editor;

public class ValueBinding {
}
