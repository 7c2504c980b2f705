package app.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The colours of a palette, at most capacity of them; record puts a colour first (most recent). */
class ColorPalette {
    private final int capacity;
    private final List colors = new ArrayList();

    /**
     * Capacity is the most colours kept; record drops any beyond it.
     */
    ColorPalette(int capacity) {
        this.capacity = capacity;
    }

    ColorPalette(int capacity, Collection colors) {
        this(capacity);
        // Only the first capacity colours are kept, in order.
        for (Object c : colors) {
            if (this.colors.size() < capacity) this.colors.add(c);
        }
    }

    /**
     * Removing the colour first prevents duplicates. With capacity 3, [a, b, c] plus b gives [b,
     * a, c], and plus d gives [d, b, a].
     */
    void record(Color color) {
        colors.remove(color);
        colors.add(0, color);
        while (colors.size() > capacity) colors.remove(colors.size() - 1);
    }

    List getColors() {
        return colors;
    }
}
