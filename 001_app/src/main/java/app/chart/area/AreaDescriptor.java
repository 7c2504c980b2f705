package app.chart.area;

/**
 * The area a row covers (identity only).
 */
public class AreaDescriptor {
}
