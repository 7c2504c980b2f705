package app.editor;

public class CollectionBinding {
}
