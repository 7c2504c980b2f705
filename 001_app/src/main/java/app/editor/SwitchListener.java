package app.editor;

public class SwitchListener {
}
