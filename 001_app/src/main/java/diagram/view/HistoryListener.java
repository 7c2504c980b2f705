package diagram.view;

public class HistoryListener {
}
