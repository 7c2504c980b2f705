package app.editor;

public class ListenerSupport {
}
