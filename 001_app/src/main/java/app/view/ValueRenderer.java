package app.view;

public class ValueRenderer {
}
