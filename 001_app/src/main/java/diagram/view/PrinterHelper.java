package diagram.view;

public class PrinterHelper {
}
