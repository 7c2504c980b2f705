/*
 * An Action2 whose get hands back the object it is given, unchanged.
 */
package diagram.view;

import app.graph.Action2;

class IdentityMapper extends Action2 {
    private final NodeMapper mapper;

    IdentityMapper(NodeMapper nodeMapper) {
        this.mapper = nodeMapper;
    }

    public Object get(Object o) {
        return o;
    }
}
