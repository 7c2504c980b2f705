package layout.organic.cage;

import app.graph.Action2;

/**
 * A mapping that returns every given object itself.
 */
class IdentityMap extends Action2 {

    private final GroupCageBuilder builder;

    IdentityMap(GroupCageBuilder builder) {
        this.builder = builder;
    }

    public Object get(Object nodeObject) {
        // Every object maps to itself; the builder field is not used here.
        return nodeObject;
    }

}
