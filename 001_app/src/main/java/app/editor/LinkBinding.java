package app.editor;

public class LinkBinding {
}
