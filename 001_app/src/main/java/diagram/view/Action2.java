package diagram.view;

/**
 * A change that is applied and taken back. Commands name the two steps redo and undo, the effect an animation
 * keeps while it runs names them begin and end, a selection's effect names them onSelect and onDeselect. An
 * implementation writes one of the pairs; the other names call it (redo, begin and onSelect apply; undo, end and
 * onDeselect take back).
 */
public interface Action2 {
    default void redo() {
        begin();
    }

    default void begin() {
        onSelect();
    }

    default void onSelect() {
        redo();
    }

    default void undo() {
        end();
    }

    default void end() {
        onDeselect();
    }

    default void onDeselect() {
        undo();
    }
}
