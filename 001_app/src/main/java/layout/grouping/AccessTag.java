package layout.grouping;

/**
 * Marks the package-internal construction of a no-op layout.
 */
public class AccessTag {
}
