/*
 * Tests the clear, cleansing, reload and about actions on a folder a that holds two files and a
 * subfolder s with one more file. Each body runs inside the live window through App.run.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClearReloadAboutTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "a/x.txt", "a/y.txt", "a/s/z.txt");
	}

	@Test
	void clearEmptiesTheSelectionAndCleansingDropsMissingEntries() throws Throwable {
		App.run(window -> {
			// Checking folder a selects it with its contents, and the selection is saved to
			// sel.fsc before x.txt is deleted from disk.
			App.check(App.select(window, f("a")), true);
			App.action(window, SaveToFileByNameAction.class).saveProc(f("sel.fsc").getPath());
			f("a/x.txt").delete();
			App.action(window, CleansingDataAction.class).run();
			// Cleansing drops only the missing x.txt from the selection, so one entry fewer
			// remains, and the selection counts as changed.
			assertEquals(4, window.getDirTree().length());
			assertFalse(window.getDirTree().contains(f("a/x.txt")));
			assertTrue(window.isModify());
			assertEquals(App.message(window, 5), App.status(window));

			App.action(window, ClearAction.class).run();
			assertEquals(0, window.getDirTree().length());
			assertEquals(App.message(window, 53), App.status(window));
		});
	}

	@Test
	void reloadRebuildsTheTreeKeepingTheSelectedFolder() throws Throwable {
		App.run(window -> {
			App.select(window, f("a"));
			Object before = window.getTreeViewer().getTree().getItem(0);
			App.action(window, ReloadAction.class).run();
			// A different first tree item shows that the tree was rebuilt rather than refreshed.
			assertFalse(before == window.getTreeViewer().getTree().getItem(0));
			assertEquals(f("a"), ((IStructuredSelection)window.getTreeViewer().getSelection()).getFirstElement());
			assertTrue(window.getTreeViewer().getExpandedState(f("a")));
			// The table lists x.txt and y.txt; the subfolder s is not a plain file, so it is not
			// listed.
			assertEquals(2, window.getTableViewer().getTable().getItemCount());
			assertEquals(App.message(window, 5), App.status(window));
		});
	}

	@Test
	void aboutShowsTheNameVersionAndLinkAndCloses() throws Throwable {
		App.run(window -> {
			// The answer is queued before the action because the About dialog blocks inside run,
			// and App's timer answers it from within that loop.
			App.answer(shell -> {
				assertEquals("About", shell.getText());
				assertEquals("  FileSelectCopy", App.find(shell, CLabel.class).getText());
				assertTrue(App.all(shell, Label.class).stream().anyMatch(l -> l.getText().equals("  Version 1.00")));
				assertTrue(App.find(shell, Link.class).getText().contains("href=\"about:blank\""));
				App.press(shell, "Close");
				assertTrue(shell.isDisposed());
			});
			App.action(window, AboutThisAction.class).run();
			assertFalse(App.pending());
			assertEquals(App.message(window, 5), App.status(window));
		});
	}
}
