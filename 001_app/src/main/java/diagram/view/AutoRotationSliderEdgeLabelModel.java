package diagram.view;

/** An edge label model that slides labels along the edge and turns them with it: anchor ratios, angle, density, distance. */
public class AutoRotationSliderEdgeLabelModel {
    /**
     * The defaults are an anchor at the middle (0.5, 0.5), angle 0, density 1 and distance 0. The
     * setters accept any value.
     */
    private double anchorRatioX = 0.5, anchorRatioY = 0.5, angle, density = 1, distance;

    public double getAnchorRatioX() { return anchorRatioX; }
    public void setAnchorRatioX(double v) { anchorRatioX = v; }
    public double getAnchorRatioY() { return anchorRatioY; }
    public void setAnchorRatioY(double v) { anchorRatioY = v; }
    public double getAngle() { return angle; }
    public void setAngle(double v) { angle = v; }
    public double getDensity() { return density; }
    public void setDensity(double v) { density = v; }
    public double getDistance() { return distance; }
    public void setDistance(double v) { distance = v; }
}
