/*
 * Owns one HashMap, created at construction and reached through the static getMap accessor.
 */
package app.layout.extras;

import java.util.HashMap;
import java.util.Map;

class MapHolder {
    private final Map map;

    private MapHolder() {
        this.map = new HashMap();
    }

    static Map getMap(MapHolder holder) {
        return holder.map;
    }

    /**
     * Lets other classes construct it, since the no-argument constructor is private.
     */
    MapHolder(ConstructorMarker token) {
        this();
    }
}
