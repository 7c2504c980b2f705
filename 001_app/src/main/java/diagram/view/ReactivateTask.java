package diagram.view;

public class ReactivateTask {
}
