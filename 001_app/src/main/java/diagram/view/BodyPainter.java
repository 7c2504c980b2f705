package diagram.view;

public class BodyPainter {
}
