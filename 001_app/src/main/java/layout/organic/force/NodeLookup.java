/*
 * Action2 that ignores its argument and returns Wrappers.wrap applied to EngineInitializer.outerOf
 * for the stored engine.
 */
package layout.organic.force;

import app.graph.Action2;

class NodeLookup extends Action2 {
    private final EngineInitializer engine;

    NodeLookup(EngineInitializer engine) {
        this.engine = engine;
    }

    public Object get(Object obj) {
        return Wrappers.wrap(EngineInitializer.outerOf(engine));
    }
}
