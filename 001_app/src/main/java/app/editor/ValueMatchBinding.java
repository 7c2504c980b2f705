package app.editor;

public class ValueMatchBinding {
}
