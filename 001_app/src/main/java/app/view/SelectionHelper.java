package app.view;

public class SelectionHelper {
}
