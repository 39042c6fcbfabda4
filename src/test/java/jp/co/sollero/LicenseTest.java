/*
 * Tests start-up with a missing, an altered, a newly registered and an expired trial licence. Each
 * test uses data/License.dat in a freshly cleaned working folder.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LicenseTest {

	private final File licenseFile = new File("data/License.dat");

	@BeforeEach
	void setUp() throws Exception {
		App.clean();
	}

	@Test
	void aMissingOrAlteredLicenseShowsTheErrorAndCloses() throws Throwable {
		// The first pass has no licence file. The second registers one and moves its modification
		// time a minute later, which must also count as altered.
		for (int i = 0; i < 2; i++) {
			App.answer(shell -> {
				assertEquals("License error", shell.getText());
				App.press(shell, "OK");
			});
			// The error dialog is answered with OK and the program ends, so App.run fails with its
			// message because the window never started.
			AssertionError closed = assertThrows(AssertionError.class, () -> App.run(window -> { }));
			assertEquals("the window closed before it started", closed.getMessage());
			assertFalse(App.pending());
			App.register();
			licenseFile.setLastModified(licenseFile.lastModified() + 60000);
		}
	}

	@Test
	void theFirstStartBeginsTheTrial() throws Throwable {
		App.register();
		LicenseManager registered = new LicenseManager();
		assertTrue(registered.openLicense());
		assertFalse(registered.isStartedFalseLicense());
		App.run(window -> { });
		LicenseManager started = new LicenseManager();
		assertTrue(started.openLicense());
		assertTrue(started.isStartedFalseLicense());
		assertFalse(started.isOverTimes());
		assertFalse(started.isLicensed());
	}

	@Test
	void afterTheTrialAWrongOrEmptyKeyAsksAgainLater() throws Throwable {
		App.register();
		LicenseManager manager = new LicenseManager();
		manager.openLicense();
		Field setupTime = License.class.getDeclaredField("setupTime");
		setupTime.setAccessible(true);
		// Moves the trial start 31 days back, which is 2,678,400,000 ms, through reflection. It
		// then calls initialFalseLicense on the manager that holds the changed licence.
		setupTime.set(manager.getLicense(), System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
		manager.initialFalseLicense();

		// The key dialog at start-up gets a wrong key; the window still starts, with a timer.
		App.answer("wrong", "OK");
		App.run(window -> {
			assertFalse(App.pending());
			Timer first = window.getTimer();
			assertNotNull(first);
			App.answer("", "OK");
			// Runs the timer task at once, then dispatches events for up to two seconds until the
			// queued empty key has been used.
			new MyTimerTask(window).run();
			long end = System.currentTimeMillis() + 2000;
			while (App.pending() && System.currentTimeMillis() < end) {
				window.getShell().getDisplay().readAndDispatch();
			}
			assertFalse(App.pending());
			assertNotSame(first, window.getTimer());
		});
		LicenseManager after = new LicenseManager();
		assertTrue(after.openLicense());
		assertFalse(after.isLicensed());
	}
}
