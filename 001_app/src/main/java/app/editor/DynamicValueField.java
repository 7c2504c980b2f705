package app.editor;

public class DynamicValueField {
}
