package app.editor;

public class TreeRoot {
}
