package app.editor;

public class BrowseItem {
}
