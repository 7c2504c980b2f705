package diagram.view;

public class OwnerNotifier {
}
