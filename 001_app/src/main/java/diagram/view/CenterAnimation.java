package diagram.view;

public class CenterAnimation {
}
