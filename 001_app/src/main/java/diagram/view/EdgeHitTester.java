package diagram.view;

public interface EdgeHitTester {
}
