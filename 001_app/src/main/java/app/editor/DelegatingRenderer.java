package app.editor;

public class DelegatingRenderer {
}
