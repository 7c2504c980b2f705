package app.editor;

public class ScaledDrawingIcon {
}
