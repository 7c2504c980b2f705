package app.layout.rows;

/**
 * The selection event an editor reports (identity only).
 */
public class SelectEvent {
}
