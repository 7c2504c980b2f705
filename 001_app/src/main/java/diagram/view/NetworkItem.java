package diagram.view;

public class NetworkItem {
}
