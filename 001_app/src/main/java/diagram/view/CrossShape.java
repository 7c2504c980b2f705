package diagram.view;

public class CrossShape {
}
