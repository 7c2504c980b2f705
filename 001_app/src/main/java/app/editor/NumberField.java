package app.editor;

public class NumberField {
}
