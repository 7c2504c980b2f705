package diagram.view;

/** Key under which a label configuration ({@link ComponentRegistry}) keeps one kind of its components. */
public interface HistoryListener {
}
