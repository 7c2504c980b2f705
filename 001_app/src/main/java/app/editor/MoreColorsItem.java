package app.editor;

public class MoreColorsItem {
}
