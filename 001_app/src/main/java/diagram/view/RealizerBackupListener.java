package diagram.view;

public class RealizerBackupListener {
}
