package layout.organic.force;

/**
 * Settings of the adaptive force model (none beyond the model's own thresholds yet).
 */
public class ItemList {
}
