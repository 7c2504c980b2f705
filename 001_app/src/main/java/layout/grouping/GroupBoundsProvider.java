package layout.grouping;

import app.geom.hull.Insets2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNodeList;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

//Υπολογίζει τα όρια ενός κόμβου ομάδας.
public class GroupBoundsProvider implements BoundsSpec {

    private Object bounds;

    private int topInset;
    private int bottomInset;
    private int leftInset;
    private int rightInset;

    private boolean isCompact;
    private boolean isLeaf;
    private boolean isActive = true;

    //Δημιουργεί και αρχικοποιεί ένα νέο αντικείμενο.
    public GroupBoundsProvider() {
        this(GroupingKeys.GROUP_NODE_INSETS_KEY);
    }

    //Δημιουργεί και αρχικοποιεί ένα νέο αντικείμενο.
    public GroupBoundsProvider(Insets insets) {
        this(GroupingKeys.GROUP_NODE_INSETS_KEY, insets);
    }

    //Δημιουργεί και αρχικοποιεί ένα νέο αντικείμενο.
    public GroupBoundsProvider(Object bounds) {
        this.bounds = bounds;
        // Without given insets each side defaults to 15.
        topInset = leftInset = rightInset = bottomInset = 15;
    }

    //Δημιουργεί και αρχικοποιεί ένα νέο αντικείμενο.
    public GroupBoundsProvider(Object bounds, Insets insets) {
        this.bounds = bounds;
        // The insets are copied into fields, so later changes to the Insets object have no effect.
        topInset = insets.top;
        bottomInset = insets.bottom;
        leftInset = insets.left;
        rightInset = insets.right;
    }

    //Σημαία compact που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public boolean isCompactMode() {
        return isCompact;
    }

    //Σημαία compact που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public void setCompactMode(boolean compact) {
        isCompact = compact;
    }

    //Σημαία outer που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public boolean isOuter() {
        return isLeaf;
    }

    //Σημαία outer που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public void setOuter(boolean leaf) {
        this.isLeaf = leaf;
    }

    //Σημαία inner που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public boolean isInner() {
        return isActive;
    }

    //Σημαία inner που περνά στον υπολογισμό του περιβάλλοντος ορθογωνίου.
    public void setInner(boolean active) {
        isActive = active;
    }

    //Υπολογίζει το όριο του δεδομένου κόμβου LayoutNode ομάδας.
    public Rectangle2D computeBoundsFor(LayoutGraph2 graph, LayoutNode group, TNodeList children) {
        // The box passed on is computed over the children and the edges between them.
        LayoutNodeList inner = new LayoutNodeList();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            if (children.contains(ec.edge().source()) && children.contains(ec.edge().target())) {
                inner.add(ec.edge());
            }
        }
        return computeBounds(graph, group, children,
                LayoutUtils.getBoundingBox(graph, children.nodes(),
                        inner.edges(),
                        isCompactMode(),
                        isOuter(),
                        isInner()));
    }

    //Υπολογίζει το όριο του δεδομένου κόμβου LayoutNode ομάδας.
    //middleBox : το περιβάλλον ορθογώνιο που επεκτείνεται κατά τα insets της ομάδας.
    protected Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList children, Rectangle2D middleBox) {
        double topInset = this.topInset;
        double bottomInset = this.bottomInset;
        double rightInset = this.rightInset;
        double leftInset = this.leftInset;

        // Per-group insets from the provider under the bounds key replace the stored ones when
        // present.
        if (bounds != null) {
            ValueReader gbProvider = graph.getDataProvider(bounds);
            if (gbProvider != null) {
                Insets2 gbInsets = Insets2.of(gbProvider.get(group));
                if (gbInsets != null) {
                    topInset = gbInsets.top;
                    bottomInset = gbInsets.bottom;
                    leftInset = gbInsets.left;
                    rightInset = gbInsets.right;
                }
            }
        }
        // The box grows by each inset on its side. A box at 10,10 of size 100 by 50 with all
        // insets 15 gives -5,-5 of size 130 by 80.
        Rectangle2D.Double bounds = new Rectangle2D.Double();
        bounds.setFrame(middleBox.getX() - leftInset,
                middleBox.getY() - topInset,
                middleBox.getWidth()  + leftInset + rightInset,
                middleBox.getHeight() + topInset + bottomInset);
        return bounds;
    }

    //Δημιουργεί την ένωση των οριογραμμών για δεδομένους κόμβους.
    protected Rectangle2D unionBounds(LayoutGraph2 graph, TNodeList children) {
        boolean flag = LayoutTransaction.flag;
        Rectangle2D result;
        // With no children the result is an empty rectangle at the origin.
        if (children.isEmpty()) {
            result = new Rectangle2D.Double(0, 0, 0, 0);
        } else {
            NodeCursor it = children.nodes();
            LayoutNode dummy = children.firstElement();
            Rectangle2D.Double tmp = new Rectangle2D.Double(graph.getX(dummy),
                    graph.getY(dummy),
                    graph.getWidth(dummy),
                    graph.getHeight(dummy));
            // Starts from the first child's frame and adds each later one, so the result covers
            // all children.
            Rectangle2D.Double middle = new Rectangle2D.Double(tmp.x, tmp.y, tmp.width, tmp.height);
            it.advance();
            while (it.ok()) {
                LayoutNode node = it.current();
                tmp.x = graph.getX(node);
                tmp.y = graph.getY(node);
                tmp.width = graph.getWidth(node);
                tmp.height = graph.getHeight(node);
                if (flag) {
                    break;
                }
                middle.add(tmp);
                it.advance();
                if (flag) {
                    break;
                }
            }
            result = middle;
        }
        return result;
    }

    //Κάποιο insets που χρησιμοποιείται για την επέκταση της ομαδικής περιοχής.
    public void setInsets(Insets insets) {
        this.topInset = insets.top;
        this.leftInset = insets.left;
        this.bottomInset = insets.bottom;
        this.rightInset = insets.right;
    }

    //Κάποιο insets που χρησιμοποιείται για την επέκταση της ομαδικής περιοχής.
    public Insets getInsets() {
        // Insets is built top, left, bottom, right, which is different from the field order.
        return new Insets(topInset, leftInset, bottomInset, rightInset);
    }

    //Το κλειδί του data provider για τα insets των κόμβων ομάδας.
    public void setBoundsKey(Object key) {
        this.bounds = key;
    }

    //Το κλειδί του data provider για τα insets των κόμβων ομάδας.
    public Object getBoundsKey() {
        return bounds;
    }

    /** The group calculator's member: as {@link #computeBoundsFor}. */
    public Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList children) {
        return computeBoundsFor(graph, group, children);
    }
}
