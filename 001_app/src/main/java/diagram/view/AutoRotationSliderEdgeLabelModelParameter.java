package diagram.view;

public class AutoRotationSliderEdgeLabelModelParameter {
}
