package layout.partition;

/**
 * A row of a partition grid (identity only).
 */
public class Row {
}
