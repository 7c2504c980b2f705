package diagram.view;

public class ColorSwatchIcon {
}
