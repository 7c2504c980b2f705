package diagram.view;

public interface TransferSource {
}
