package diagram.view;

public class OverviewCanvas {
}
