package diagram.view;

public class AutoRotationSliderEdgeLabelModel {
}
