package diagram.view;

public class Ray {
}
