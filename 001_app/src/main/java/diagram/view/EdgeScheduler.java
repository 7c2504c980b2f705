package diagram.view;

public class EdgeScheduler {
}
