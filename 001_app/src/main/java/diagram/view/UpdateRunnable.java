package diagram.view;

/**
 Refreshes the owner when run.
 */
class UpdateRunnable implements Runnable {
	private final UpdateOwner owner;
	
	UpdateRunnable(UpdateOwner updateOwner) {
		owner=updateOwner;
	}
	
	public void run() {
		// Runs on whichever thread calls run, refreshing the owner once per call.
		owner.refresh();
	}
}
