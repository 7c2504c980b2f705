package app.editor;

public class PopupCallback {
}
