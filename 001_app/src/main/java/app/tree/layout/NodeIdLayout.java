package app.tree.layout;

/**
 * A layouter that hands on node ids with a default (the owner of {@link DefaultingMapper}).
 */
public class NodeIdLayout {
}
