package app.editor;

public class ListItem {
}
