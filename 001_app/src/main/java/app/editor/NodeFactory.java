package app.editor;

import java.util.Map;

/**
 * Creates nodes for an {@link ActionConfirmer}.
 */
public interface NodeFactory {

  /**
   * Creates a node.
   */
  FieldBase createNode(ActionConfirmer ch);

  /**
   * Creates a node using the given properties.
   */
  FieldBase createNode(ActionConfirmer ch, Map properties);

  /**
   * Owning context for the nodes this factory builds.
   */
  FieldContext getOwner();

  void setOwner(FieldContext group);
}
