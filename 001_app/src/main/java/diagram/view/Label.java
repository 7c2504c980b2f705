package diagram.view;

import java.io.Serializable;

/**
 * Serializable holder for a text.
 */
final class Label implements Serializable {

    /**
     * The text of this label.
     */
    String text;
}
