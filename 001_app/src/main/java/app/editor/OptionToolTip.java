package app.editor;

public class OptionToolTip {
}
