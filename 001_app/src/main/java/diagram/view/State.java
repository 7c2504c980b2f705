package diagram.view;

/**
 * The configuration of an annotated edge realizer: the strategies that paint, hit-test, route and edit it, each
 * optional, and the name of the type it was made for.
 */
public class State {
    /**
     * Every field is package-private and starts null, since each strategy is optional.
     */
    String typeName;
    HandleLocator handleLocator;
    CopyHandler copyHandler;
    OutlineRenderer outlineRenderer;
    BodyPainter bodyPainter;
    LabelPainter labelPainter;
    OverlayPainter overlayPainter;
    EdgeHitTester hitDetector;
    RectangleSelector rectangleSelector;
    BendEditor bendEditor;
    PathCalculator routingStrategy;
    Highlighter highlighter;
    BorderPainter borderPainter;
    UserDataHandler userDataHandler;
    BendPainter bendPainter;
    InfoProvider infoProvider;
    OwnerNotifier ownerNotifier;
}
