// Stand-in for the graph library's absent core: StandardLayout (the default layout of an OverlayRenderer's scene; its settings kept in fields, the arrangement itself absent)
package diagram.layout.standard;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class StandardLayout implements Layout {
    private double spacing;
    private boolean incremental;

    public void setCompact(boolean compact) { }
    public void setSpacing(double spacing) { this.spacing = spacing; }
    public void setRecursive(boolean recursive) { }
    public void setIncremental(boolean incremental) { this.incremental = incremental; }

    public boolean canLayout(LayoutGraph2 graph) { return true; }

    /** The arrangement is the absent core's; the stand-in keeps the nodes where they are. */
    public void doLayout(LayoutGraph2 graph) { }
}
