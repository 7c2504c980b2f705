package app.layout.align;

/**
 * Declares no methods. It is separate from app.layout.LayoutOptions.
 */
public interface LayoutOptions {
}
