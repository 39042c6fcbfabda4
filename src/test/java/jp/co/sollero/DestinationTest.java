/*
 * Tests when a chosen destination is accepted or refused, and what the tool bar shows in the
 * status line on hover. The setup is a folder dest holding in.txt.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DestinationTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "dest/in.txt");
	}

	@Test
	void aFolderIsRefusedWhenNotWritableOrHoldingSelectedEntries() throws Throwable {
		String dest = dir.resolve("dest").toString();
		App.run(window -> {
			ToCopyAction action = App.action(window, ToCopyAction.class);
			// A folder the program cannot write to is refused, and the destination stays unset.
			action.toCopyProc("/proc");
			assertNull(window.getToDir());
			assertEquals(App.message(window, 51), App.status(window));

			App.select(window, new File(dest));
			// Row 0 is in.txt. While it is checked, dest holds a selected entry and is refused,
			// and the destination stays unset.
			App.check(window.getTableViewer().getTable().getItem(0), true);
			action.toCopyProc(dest);
			assertNull(window.getToDir());
			assertEquals(App.message(window, 27), App.status(window));

			App.check(window.getTableViewer().getTable().getItem(0), false);
			action.toCopyProc(dest);
			assertEquals(dest, window.getToDir());
			assertEquals(App.message(window, 5), App.status(window));
			// A null path leaves the earlier destination in place.
			action.toCopyProc(null);
			assertEquals(dest, window.getToDir());
		});
	}

	@Test
	void hoveringTheToolBarShowsTheDestinationAndTheOpenFile() throws Throwable {
		String dest = dir.resolve("dest").toString();
		String file = dir.resolve("saved.fsc").toString();
		App.run(window -> {
			App.action(window, ToCopyAction.class).toCopyProc(dest);
			App.action(window, SaveToFileByNameAction.class).saveProc(file);
			// Tool item 2 shows the destination and item 1 shows the saved file's path.
			hover(window, 2);
			assertEquals(dest, App.status(window));
			hover(window, 1);
			assertEquals(file, App.status(window));
		});
	}

	private void hover(FileSelectCopy window, int item) {
		ToolBar bar = window.getToolBarManager().getControl();
		Rectangle bounds = bar.getItem(item).getBounds();
		Event event = new Event();
		// The hover event carries the item's centre in tool bar coordinates.
		event.x = bounds.x + bounds.width / 2;
		event.y = bounds.y + bounds.height / 2;
		bar.notifyListeners(SWT.MouseHover, event);
	}
}
