package app.editor;

public class RendererHost {
}
