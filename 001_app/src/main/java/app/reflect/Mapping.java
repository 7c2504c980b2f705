package app.reflect;

/**
 * Values stored and read per node.
 */
public interface Mapping extends NodeValueMap {
}
