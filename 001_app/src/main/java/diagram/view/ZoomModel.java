package diagram.view;

public class ZoomModel {
}
