/*
 * Timer task that, when the timer fires on its own thread, hands the license check to the window's
 * display thread with asyncExec, where SWT widgets may be used. Exceptions raised there are logged
 * and not rethrown.
 */
package jp.co.sollero;

import java.util.TimerTask;

public class MyTimerTask extends TimerTask {

	private FileSelectCopy window = null;

	public MyTimerTask( FileSelectCopy window ) {
		this.window = window;
	}

	@Override
	public void run() {
		window.getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				try {
					window.runsChecckLicense();
				}
				catch (Exception e) {
					Log.printf(":ERROR:MyTimerTask#run$runsChecckLicense()\n");
					Log.printStackTrace(e);
				}
			}
		});
	}

}
