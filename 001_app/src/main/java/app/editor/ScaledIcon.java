package app.editor;

public class ScaledIcon {
}
