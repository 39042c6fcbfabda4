/*
 * Starts the window and checks what it shows first, and how a debug argument decides the lines
 * printed to standard output.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

class StartTest extends WindowTest {

	@Test
	void startShowsMenusToolBarAndTheFilesystemRoot() throws Throwable {
		App.run(window -> {
			assertEquals("FileSelectCopy", window.getShell().getText());
			assertEquals(4, window.getMenuBarManager().getMenu().getItemCount());
			assertEquals(15, window.getToolBarManager().getControl().getItemCount());
			TreeItem root = window.getTreeViewer().getTree().getItem(0);
			assertEquals(File.listRoots()[0], root.getData());
			assertEquals(App.message(window, 3), App.status(window));
		});
		// Starting must also have written to the log file under logs in the working directory.
		assertTrue(new File("logs/CheckDeCopy.log").length() > 0);
	}

	@Test
	void debugArgumentPrintsLinesUpToItsLevel() throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream two = new ByteArrayOutputStream();
		ByteArrayOutputStream one = new ByteArrayOutputStream();
		try {
			// Standard output is swapped before each run and restored in finally, so each buffer
			// holds only one run's lines.
			System.setOut(new PrintStream(two, true));
			App.run(window -> { }, "debug=7", "other");
			System.setOut(new PrintStream(one, true));
			App.run(window -> { }, "debug=3");
		} finally {
			System.setOut(out);
		}
		// With debug=7 and an extra argument nothing is printed. With debug=3 the start and call
		// lines are printed, but not the GTK_VERSION line.
		assertEquals("", two.toString());
		assertTrue(one.toString().contains("Start FileSelectCopy 1.00"));
		assertTrue(one.toString().contains("InitialAnalyzeDisk#run$clearTreeRefresh() Called"));
		assertFalse(one.toString().contains("GTK_VERSION"));
	}
}
