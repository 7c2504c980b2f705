package diagram.geom;

public class Extent {
}
