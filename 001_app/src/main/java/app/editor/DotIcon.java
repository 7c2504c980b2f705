package app.editor;

public class DotIcon {
}
