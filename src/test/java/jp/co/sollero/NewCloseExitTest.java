/*
 * Checks how the new, close and exit actions and closing the shell treat unsaved work. Each test
 * queues a reply with App.answer before the step that asks. It then asserts the tree, the modified
 * flag, the save file name and the status. App.pending being false shows the reply was used. The
 * folder holds a/x.txt and b/y.txt, so checking a gives two entries and checking b as well gives
 * four.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NewCloseExitTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "a/x.txt", "b/y.txt");
	}

	@Test
	void newAsksOnlyAfterAChangeAndCancelKeepsEverything() throws Throwable {
		App.run(window -> {
			App.action(window, CreateNewFileAction.class).run();
			// With nothing checked yet, new runs with no reply queued and only sets status message
			// 37.
			assertEquals(App.message(window, 37), App.status(window));

			App.check(App.select(window, f("a")), true);
			App.answer("Cancel");
			App.action(window, CreateNewFileAction.class).run();
			assertEquals(App.message(window, 17), App.status(window));
			// Cancel keeps both entries from checking a, the folder and a/x.txt, along with the
			// modified flag.
			assertEquals(2, window.getDirTree().length());
			assertTrue(window.isModify());

			App.answer("No");
			App.action(window, CreateNewFileAction.class).run();
			assertFalse(App.pending());
			assertEquals(0, window.getDirTree().length());
			assertFalse(window.isModify());
		});
	}

	@Test
	void closeOverwritesTheOpenFileThenResets() throws Throwable {
		String file = f("sel.fsc").getPath();
		App.run(window -> {
			App.check(App.select(window, f("a")), true);
			App.action(window, SaveToFileByNameAction.class).saveProc(file);
			App.check(App.select(window, f("b")), true);
			// The tree now holds a, a/x.txt, b and b/y.txt, so overwriting on close must write
			// four entries into the file that was saved with two.
			App.answer("Overwrite");
			App.action(window, CloseToFileAction.class).run();
			assertFalse(App.pending());
			assertNull(window.getSaveFileName());
			assertEquals(0, window.getDirTree().length());
			assertFalse(App.action(window, SaveToFileAction.class).isEnabled());
		});
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			assertEquals(4, ((SaveObjects)in.readObject()).getDirTree().length());
		}
	}

	@Test
	void exitAndClosingTheWindowAskAfterAChange() throws Throwable {
		App.run(window -> {
			App.check(App.select(window, f("a")), true);
			App.answer("Cancel");
			App.action(window, ExitAction.class).run();
			assertFalse(window.getShell().isDisposed());

			App.answer("Cancel");
			window.getShell().close();
			assertFalse(window.getShell().isDisposed());

			App.answer("No");
			window.getShell().close();
			assertNull(window.getShell());
		});
		// A fresh window with no change exits with no reply queued, and its shell is gone.
		App.run(window -> {
			App.action(window, ExitAction.class).run();
			assertNull(window.getShell());
		});
	}

	@Test
	void aClosedQuestionOrAFailedOverwriteKeepsTheWindowAndTheWork() throws Throwable {
		File file = f("sel.fsc");
		App.run(window -> {
			App.check(App.select(window, f("a")), true);
			// Closing the question itself counts as no answer, so the window and its two entries
			// stay.
			App.answer(Shell::close);
			window.getShell().close();
			assertFalse(window.getShell().isDisposed());
			assertEquals(2, window.getDirTree().length());

			App.action(window, SaveToFileByNameAction.class).saveProc(file.getPath());
			App.check(App.select(window, f("b")), true);
			// A folder in place of the saved file makes the overwrite fail, which must keep the
			// window, the four entries and the modified flag.
			assertTrue(file.delete() && file.mkdir());
			App.answer("Overwrite");
			window.getShell().close();
			assertFalse(App.pending());
			assertFalse(window.getShell().isDisposed());
			assertEquals(App.message(window, 22), App.status(window));
			assertEquals(4, window.getDirTree().length());
			assertTrue(window.isModify());
		});
	}
}
