/*
 * Forward and backward iterators over a graph for a given order; the constants are -1 and
 * single-bit flags.
 */
package diagram.view;

import java.util.Iterator;

public interface NodeLayout2 {
    int NONE = -1;
    int BIT_1 = 1;
    int BIT_2 = 2;
    int BIT_4 = 4;
    int BIT_8 = 8;
    int BIT_16 = 16;
    int BIT_32 = 32;
    int BIT_64 = 64;

    Iterator forward(Graph2 graph, int order);

    Iterator backward(Graph2 graph, int order);
}
