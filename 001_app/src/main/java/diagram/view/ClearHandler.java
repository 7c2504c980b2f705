package diagram.view;

public class ClearHandler {
}
