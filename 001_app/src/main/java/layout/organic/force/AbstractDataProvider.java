package layout.organic.force;

/**
 * Base of the providers that hand out per-element data of a force layout.
 */
public abstract class AbstractDataProvider {
}
