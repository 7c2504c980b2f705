package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class LabelKeys {
  public static final Object EDGE_LABEL_KEY = "EDGE_LABEL_KEY";  // ValueReader edgeLabels = graph.getDataProvider( LabelKeys.EDGE_LABEL_KEY );

  public static final Object IGNORE_LABEL_KEY = "IGNORE_LABEL_KEY";  // ValueReader ignoredLabels = graph.getDataProvider( LabelKeys.IGNORE_LABEL_KEY );

  public static final Object NODE_LABEL_KEY = "NODE_LABEL_KEY";  // ValueReader nodeLabels = graph.getDataProvider( LabelKeys.NODE_LABEL_KEY );
}
