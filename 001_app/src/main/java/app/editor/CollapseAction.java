package app.editor;

public class CollapseAction {
}
