package app.layout.route;

/**
 * The store port sides read their settings from (none yet).
 */
public class PropertyStore {
}
