package app.layout.rows;

/**
 * The grid an editor works in (identity only).
 */
public class Grid2 {
}
