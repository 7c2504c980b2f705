package diagram.view;

public class PulseAnimation {
}
