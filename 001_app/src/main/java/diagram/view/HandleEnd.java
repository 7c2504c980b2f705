package diagram.view;

public class HandleEnd {
}
