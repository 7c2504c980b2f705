/*
 * Exposes a comparator as a layout option on top of LayoutOptions.
 */
package app.layout.align;

import java.util.Comparator;

public abstract interface ComparatorSource
        extends LayoutOptions
{
    public abstract Comparator getComparator();
}
