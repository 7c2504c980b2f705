/*
 * Holds the collaborators of a named diagram, such as input mode, painters, hit testing,
 * serialization, observers and factories. They sit in package-visible fields assigned after
 * construction; only the name is fixed by the constructor.
 */
package diagram.view;

import app.graph.grouping.NodeLayout;

public final class DiagramModel {
    final String name;

    InputMode inputMode;

    ViewState viewState;

    RegionCallback regionCallback;

    Painter2 painter;

    Selection selection;

    HotSpotPainter hotSpotPainter;

    HitTester hitTester;

    HitTest hitTest;

    UserDataSerializer serializer;

    DocumentObserver observer;

    CanvasState canvasState;

    public NodeLayout nodeLayout;

    SizeConstraints sizer;

    RealizerVisitor visitor;

    EventHandler handler;

    ByteAttribute attribute;

    ComponentFactory factory;

    DiagramModel(final String name) {
        this.name = name;
    }
}
