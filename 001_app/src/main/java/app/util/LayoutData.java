package app.util;

/**
 * The layout data a nested span keeps.
 */
public interface LayoutData {
}
