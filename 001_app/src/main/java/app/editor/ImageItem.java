package app.editor;

public class ImageItem {
}
