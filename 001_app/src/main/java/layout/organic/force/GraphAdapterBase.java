package layout.organic.force;

/**
 * Base of the graph adapters: the restriction context they read the registry from.
 */
public class GraphAdapterBase {
  /**
   * Null until assigned; no constructor here sets it.
   */
  protected RestrictionContext restriction;
}
