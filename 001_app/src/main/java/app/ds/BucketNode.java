package app.ds;

import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;

/**
 * Pre-allocated list links for one node, one for the bucket list and one for the active list,
 * reused across inserts and removals.
 */
class BucketNode {

    // Implementation (BucketNode)

    BucketNode(LayoutNode nd, LayoutNodeList tmp) {

        // Fill by dummy nodes to ensure that this object is _created_, then clear
        activeLink = tmp.addHead(nd);
        bucketLink = tmp.addHead(nd);
        tmp.unlink(activeLink);
        tmp.unlink(bucketLink);
        tmp.clear();

    }

    // Fields (BucketNode)

    Link bucketLink;
    Link activeLink;
    boolean inActive;

    {
        bucketLink = null;
        activeLink = null;
    }
}
