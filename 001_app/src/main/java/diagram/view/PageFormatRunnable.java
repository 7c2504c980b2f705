package diagram.view;

public class PageFormatRunnable {
}
