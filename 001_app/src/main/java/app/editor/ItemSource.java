package app.editor;

/** An editor or item whose value is one of its items. */
public interface ItemSource extends ItemsProvider {
}
