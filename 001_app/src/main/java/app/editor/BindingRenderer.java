package app.editor;

public class BindingRenderer {
}
