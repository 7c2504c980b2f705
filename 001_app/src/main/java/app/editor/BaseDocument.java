package app.editor;

public class BaseDocument {
}
