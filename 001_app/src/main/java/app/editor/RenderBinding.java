package app.editor;

public class RenderBinding {
}
