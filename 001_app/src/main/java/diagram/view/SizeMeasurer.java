package diagram.view;

public class SizeMeasurer {
}
