package app.editor;

public class CheckBoxActionListener {
}
