package app.editor;

public class ActionTarget {
}
