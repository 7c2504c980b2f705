package app.editor;

public class NumberDocument {
}
