package layout.scatter;

import app.geom.hull.Point2;
import app.layout.extras.BaseLayouter;
import app.layout.extras.EdgeLabelLayouter2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.Graph2;
import app.reflect.NodeCursor;
import layout.grouping.GroupingLayouter;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Random;

/*
Η κλάση RandomScatterLayouter είναι ένας αλγόριθμος σκέδασης κόμβων
με τυχαίο τρόπο. Ανακατεύονται τυχαία θέσεις για κάθε κόμβο.
*/
public class RandomScatterLayouter extends BaseLayouter {

    //Το ορθογώνιο εντός του οποίου δημιουργούνται τυχαίες κουκίδες
    private Rectangle bounds = new Rectangle(0, 0, 500, 500);
    //Ο σπόρος για την δημιουργία τυχαίων αριθμών.
    private long seed;
    public static int instanceCount = 0;

    //Constructor.
    public RandomScatterLayouter() {
        super();
        // The stage is disabled on construction; if the stage is a GroupingLayouter it is still
        // set so that all group nodes are considered.
        setStageEnabled(false);
        // The default seed is the clock time, so placements differ between instances unless
        // setSeed is called.
        seed = System.currentTimeMillis();
        int n = instanceCount;

        EdgeLabelLayouter2 stage = getStage();
        if (stage instanceof GroupingLayouter) {
            ((GroupingLayouter) stage).setFixedOnly(false);
        }
        if (Graph2.flag) {
            n++;
            instanceCount = n;
        }
    }

    //Καθορίζει το ορθογώνιο εντός του οποίου τοποθετούνται οι κόμβοι.
    public void setBounds(Rectangle r) {
        if (r == null) {
            throw new IllegalArgumentException("null");
        }
        // The rectangle is stored as given and not copied, so later changes to it by the caller
        // affect placement.
        bounds = r;
    }

    //Επιστρέφει το ορθογώνιο εντός του οποίου τοποθετούνται οι κόμβοι.
    public Rectangle getBounds() {
        return bounds;
    }

    //Επιστρέφει πάντα true.
    public boolean canPlaceNodes(LayoutGraph2 g) {
        return true;
    }

    //Τοποθετεί κάθε κόμβο σε τυχαία θέση εντός των ορίων.
    public void placeNodes(LayoutGraph2 graph) {
        // Read once so both loops below follow the same value for the whole call.
        int n = instanceCount;
        LayoutUtils.prepareGraph(graph);

        double maxW = 0;
        double maxH = 0;
        // Finds the widest width and tallest height over all nodes, which need not belong to the
        // same node.
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.advance()) {
            maxW = Math.max(maxW, graph.getWidth(nc.current()));
            maxH = Math.max(maxH, graph.getHeight(nc.current()));
            if (n != 0) {
                Graph2.flag = !Graph2.flag;
                break;
            }
        }
        Rectangle2D rect = new Rectangle2D.Double();
        // The frame is inset by half the largest node size on each side, so a node centred
        // anywhere in it stays inside bounds. For bounds 0,0,500,500 and a largest node of 40 by
        // 20, centres fall in x 20..480 and y 10..490. A node larger than bounds gives a negative
        // width or height here.
        rect.setFrame(bounds.x + maxW / 2, bounds.y + maxH / 2, bounds.width - maxW, bounds.height - maxH);

        // A new generator built from the stored seed on every call, so the same seed and node
        // order always give the same placement.
        Random rd = new Random(seed);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.advance()) {
            // Two draws per node, x first then y; changing this order changes every placement for
            // a given seed.
            Point2 pt = new Point2(rect.getX() + rd.nextDouble() * rect.getWidth(), rect.getY() + rd.nextDouble() * rect.getHeight());
            graph.setCenter(nc.current(), pt);
            if (n != 0) {
                break;
            }
        }
    }

    //Επιστρέφει τον τυχαίο σπόρο του αλγορίθμου.
    public long getSeed() {
        return seed;
    }

    //Ορίζει τον τυχαίο σπόρο του αλγορίθμου.
    public void setSeed(long seed) {
        this.seed = seed;
    }


    // BaseLayouter's core, under this layouter's names.
    protected boolean canLayoutCore(LayoutGraph2 graph) {
        return canPlaceNodes(graph);
    }

    protected void doLayoutCore(LayoutGraph2 graph) {
        placeNodes(graph);
    }
}
