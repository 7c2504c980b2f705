package app.layout.align;

/**
 * The options an align layout style visits nodes with.
 */
public class AlignOptions {
}
