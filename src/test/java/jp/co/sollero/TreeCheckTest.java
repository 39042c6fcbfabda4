/*
 * Drives checks and modifier clicks in the directory tree and asserts which files end up in the
 * DirTree. The folder holds a with x.txt, y.log and s/z.txt, and b with t/u.txt.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TreeCheckTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "a/x.txt", "a/y.log", "a/s/z.txt", "b/t/u.txt");
	}

	@Test
	void plainCheckSelectsTheSubtreeWithoutExcludedNamesAndUncheckDropsIt() throws Throwable {
		App.run(window -> {
			// With *.log excluded, checking a takes a, a/s, a/s/z.txt and a/x.txt, four entries,
			// and skips a/y.log.
			window.getExcludeTable().add("*.log", true);
			App.check(App.select(window, f("a")), true);
			DirTree tree = window.getDirTree();
			assertEquals(4, tree.length());
			assertTrue(tree.contains(f("a/s/z.txt")) && tree.contains(f("a/x.txt")));
			assertFalse(tree.contains(f("a/y.log")));
			assertTrue(App.select(window, f("a")).getChecked());
			assertEquals(App.message(window, 5), App.status(window));

			App.check(App.select(window, f("a")), false);
			assertEquals(0, tree.length());
		});
	}

	@Test
	void ctrlSelectsTheItemAloneAndShiftTheFolderWithItsFiles() throws Throwable {
		App.run(window -> {
			DirTree tree = window.getDirTree();
			// a check's own event may carry the mouse button's bit beside Ctrl
			TreeItem b = App.select(window, f("b"));
			App.check(b, true, SWT.CTRL | SWT.BUTTON1);
			assertEquals(1, tree.length());
			App.check(b, false);

			App.click(window, App.select(window, f("a")), SWT.CTRL);
			// Ctrl adds only the folder itself, and a second Ctrl click on it removes it again.
			assertEquals(1, tree.length());
			assertTrue(tree.contains(f("a")));
			App.click(window, App.select(window, f("a")), SWT.CTRL);
			assertEquals(0, tree.length());

			App.click(window, App.select(window, f("a")), SWT.SHIFT);
			// Shift takes a with its files x.txt and y.log, three entries, but not the subfolder
			// s.
			assertEquals(3, tree.length());
			assertFalse(tree.contains(f("a/s")));

			// a plain check right after a modifier check takes the whole subtree again
			App.check(App.select(window, f("b")), true);
			assertTrue(tree.contains(f("b/t/u.txt")));

			App.click(window, App.select(window, f("a")), SWT.SHIFT);
			// This second Shift click drops a's three entries, which leaves b, b/t and b/t/u.txt.
			assertEquals(3, tree.length());
			assertFalse(tree.contains(f("a/x.txt")));
		});
	}

	@Test
	void anItemDirectlyInTheDestinationIsRefused() throws Throwable {
		App.run(window -> {
			// With the destination set to the temporary folder, a lies directly in it, so checking
			// a adds nothing and a refresh shows it gray.
			window.setToDir(dir.toString());
			TreeItem a = App.select(window, f("a"));
			App.check(a, true);
			assertEquals(0, window.getDirTree().length());
			assertEquals(App.message(window, 24), App.status(window));
			window.getTreeViewer().refresh();
			assertTrue(a.getGrayed());
		});
	}
}
