/*
 * Holds four node lists, one for each side (top, bottom, left and right), each starting empty.
 */
package layout.grouping;

import app.reflect.LayoutNodeList;

class NodeMaps {

    LayoutNodeList topNodes = new LayoutNodeList();
    LayoutNodeList bottomNodes = new LayoutNodeList();
    LayoutNodeList leftNodes = new LayoutNodeList();
    LayoutNodeList rightNodes = new LayoutNodeList();
}
