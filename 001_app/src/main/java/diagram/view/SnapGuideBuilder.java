package diagram.view;

public class SnapGuideBuilder {
}
