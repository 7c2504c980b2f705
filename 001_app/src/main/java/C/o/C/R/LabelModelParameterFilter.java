package C.o.C.R;

import org.w3c.dom.Node;

/**
 * Filter that records the first column or row label model parameter node.
 */
class LabelModelParameterFilter implements NodeFilter{
  private final ParameterLocator outer;

  LabelModelParameterFilter(ParameterLocator outer) {
    this.outer = outer;
  }

  /**
   * Each matching column or row parameter overwrites slot 1 of the outer name and node arrays and
   * returns false. Every other node returns true.
   */
  public boolean accept(Node node) {
    String ln = node.getLocalName();
    if ("ColumnNodeLabelModelParameter".equals(ln)
            || "RowNodeLabelModelParameter".equals(ln)) {
      ParameterLocator.getNames(outer)[1] = ln;
      ParameterLocator.getNodes(outer)[1] = node;
      return false;
    } else {
      return true;
    }
  }
}
