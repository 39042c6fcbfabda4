/*
 * Tests which files the file table lists and how it shows them, and how checking a row changes the
 * selection.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FileTableTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		// Each file holds its own name, so A-long.txt is 10 bytes and b.txt is 5. sub is a folder
		// and is never listed.
		App.make(dir, "b.txt", "A-long.txt", "sub/");
	}

	@Test
	void selectingAFolderListsItsFilesWithSizeAndTime() throws Throwable {
		App.run(window -> {
			App.select(window, dir.toFile());
			Table table = window.getTableViewer().getTable();
			assertEquals(2, table.getItemCount());
			assertEquals("A-long.txt", table.getItem(0).getText(0));
			assertEquals("10", table.getItem(0).getText(1));
			assertEquals("b.txt", table.getItem(1).getText(0));
			assertEquals("5", table.getItem(1).getText(1));
			assertTrue(table.getItem(1).getText(2).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

			// With nothing selected in the tree, the table empties.
			window.getTreeViewer().setSelection(StructuredSelection.EMPTY);
			assertEquals(0, table.getItemCount());
		});
	}

	@Test
	void checkingARowSelectsTheFileUnlessItIsDirectlyInTheDestination() throws Throwable {
		File file = dir.resolve("b.txt").toFile();
		App.run(window -> {
			App.select(window, dir.toFile());
			Table table = window.getTableViewer().getTable();
			App.check(table.getItem(1), true);
			assertTrue(window.getDirTree().contains(file));
			// After a refresh the check mark still shows, taken from the selection rather than
			// from the old row.
			window.getTableViewer().refresh();
			assertTrue(table.getItem(1).getChecked());
			App.check(table.getItem(1), false);
			assertFalse(window.getDirTree().contains(file));

			// With the destination set to the listed folder, checking b.txt is refused and the
			// status shows message 24.
			window.setToDir(dir.toString());
			App.check(table.getItem(1), true);
			assertFalse(window.getDirTree().contains(file));
			assertEquals(App.message(window, 24), App.status(window));
		});
	}
}
