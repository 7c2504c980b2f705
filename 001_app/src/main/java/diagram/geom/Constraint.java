package diagram.geom;

public class Constraint {
}
