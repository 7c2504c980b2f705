package layout.partition;

/**
 * A column of a partition grid (identity only).
 */
public class Column {
}
