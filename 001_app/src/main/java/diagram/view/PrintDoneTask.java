package diagram.view;

public class PrintDoneTask {
}
