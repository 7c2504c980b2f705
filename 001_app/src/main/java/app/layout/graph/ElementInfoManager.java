package app.layout.graph;

/**
 * Hands out the information records of a layout graph's elements, and names the data provider keys
 * under which a graph carries them.
 */
public interface ElementInfoManager extends ElementInfoManagerDelegate {
  /**
   * These exact strings are the keys. Data given under a differently spelled key will not be found
   * under them.
   */
  Object NODE_DATA_KEY = "y.layout.multipage.NODE_INFO_DPKEY";
  Object EDGE_DATA_KEY = "y.layout.multipage.EDGE_INFO_DPKEY";
  Object PORT_DATA_KEY = "y.layout.multipage.NODE_LABEL_INFO_DPKEY";
  Object LABEL_DATA_KEY = "y.layout.multipage.EDGE_LABEL_INFO_DPKEY";
  Object NODE_LABEL_KEY = "y.layout.multipage.NODE_LABEL_DPKEY";

  /** Debugging switch: the loops that read it stop after their first element. */
  boolean DEBUG = false;
}
