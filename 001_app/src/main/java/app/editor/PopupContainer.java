package app.editor;

public class PopupContainer {
}
