package app.editor;

public class RootListener {
}
