package diagram.view;

public class PrintSupport {
}
