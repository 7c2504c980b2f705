package app.editor;

public class EnterTarget {
}
