/*
 * GroupLayouter that creates its collaborators once per engine: a forward pass, a backward pass
 * that assigns group radii, a force model and a store. Each collaborator receives this engine when
 * it is created. The analyzer and the current component are shared through static accessors that
 * return the value just assigned, so collaborators can set and read them.
 */
package layout.organic.force;

import app.reflect.TNodeList;
import layout.grouping.LayoutTransaction;

final class LayoutEngine extends GroupLayouter {
    /**
     * Field initializers run in declaration order, so while ForwardPass is being built the later
     * fields of this engine are still null.
     */
    private LayoutStep forwardPass = new ForwardPass(this);
    private LayoutStep backwardPass = new GroupRadiusAssigner(this);
    private ForceModel forces = new ModeForceModel(this);
    private Store state = new Store();
    private LayoutTransaction analyzer;
    private TNodeList currentComponent;

    public LayoutEngine() {
    }

    public LayoutStep getForwardPass() {
        return forwardPass;
    }

    public LayoutStep getBackwardPass() {
        return backwardPass;
    }

    public ForceModel getForces() {
        return forces;
    }

    public Store getState() {
        return state;
    }

    /**
     * Unlike the fixed passes, a new GroupResetter is created on each call.
     */
    public LayoutStep newIterationPass() {
        return new GroupResetter(this);
    }

    static LayoutTransaction getAnalyzer(LayoutEngine engine) {
        return engine.analyzer;
    }

    static LayoutTransaction setAnalyzer(LayoutEngine engine, LayoutTransaction analyzer) {
        engine.analyzer = analyzer;

        return analyzer;
    }

    static TNodeList getCurrentComponent(LayoutEngine engine) {
        return engine.currentComponent;
    }

    static TNodeList setCurrentComponent(LayoutEngine engine, TNodeList component) {
        engine.currentComponent = component;

        return component;
    }
}
