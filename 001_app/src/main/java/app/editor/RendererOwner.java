package app.editor;

public class RendererOwner {
}
