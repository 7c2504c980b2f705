package diagram.view;

public class BackupListener {
}
