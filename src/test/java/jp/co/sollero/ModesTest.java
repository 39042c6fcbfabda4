/*
 * Tests that the mode tool items and menu items each act as a radio group and stay in step. It
 * posts real mouse and key events to the display, so a running X server is needed.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

class ModesTest extends WindowTest {

	/** A real click on the tool item, through the X server. */
	private void click(ToolItem item) {
		Display display = item.getDisplay();
		Rectangle bounds = item.getBounds();
		// Display.post needs screen coordinates, so the item's centre is converted from tool bar
		// coordinates.
		Point at = item.getParent().toDisplay(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
		Event move = new Event();
		move.type = SWT.MouseMove;
		move.x = at.x;
		move.y = at.y;
		display.post(move);
		for (int type : new int[] {SWT.MouseDown, SWT.MouseUp}) {
			Event event = new Event();
			event.type = type;
			event.button = 1;
			display.post(event);
		}
		spin(display);
	}

	/** Real key presses through the X server: Alt with the menu's mnemonic, then the item's. */
	private void menu(Display display, char menu, char item) {
		// Alt is pressed and released around the menu's key, then the item's mnemonic key is sent
		// on its own.
		post(display, SWT.KeyDown, SWT.ALT, '\0');
		post(display, SWT.KeyDown, 0, menu);
		post(display, SWT.KeyUp, 0, menu);
		post(display, SWT.KeyUp, SWT.ALT, '\0');
		spin(display);
		post(display, SWT.KeyDown, 0, item);
		post(display, SWT.KeyUp, 0, item);
		spin(display);
	}

	private void post(Display display, int type, int keyCode, char character) {
		Event event = new Event();
		event.type = type;
		event.keyCode = keyCode;
		event.character = character;
		display.post(event);
	}

	/**
	 * Dispatches events for half a second, sleeping while none are waiting, so the posted events
	 * reach their widgets.
	 */
	private void spin(Display display) {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	private MenuItem item(FileSelectCopy window, String text) {
		// Looks in the second menu of the menu bar, matching item texts by prefix with their
		// mnemonic ampersands included.
		for (MenuItem item : window.getMenuBarManager().getMenu().getItem(1).getMenu().getItems()) {
			if (item.getText().startsWith(text)) {
				return item;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	void aModeChecksItsToolBarAndMenuItemsAlone() throws Throwable {
		App.run(window -> {
			ToolBar bar = window.getToolBarManager().getControl();
			// Tool items 5 and 6 are the folder and file modes; 9 and 10 are create only and
			// overwrite.
			click(bar.getItem(6));
			assertEquals(1, window.getMode());
			assertTrue(bar.getItem(6).getSelection());
			assertFalse(bar.getItem(5).getSelection());
			click(bar.getItem(10));
			assertTrue(window.isOverWrite());
			assertFalse(bar.getItem(9).getSelection());
			// The menu items follow the choice made on the tool bar.
			assertTrue(item(window, "O&verwrite").getSelection());
			assertFalse(item(window, "&Create only").getSelection());

			// Alt with e opens the menu and o picks Folder mode. This sets mode 0 and unchecks
			// file mode on both the tool bar and the menu.
			menu(window.getShell().getDisplay(), 'e', 'o');
			assertEquals(0, window.getMode());
			assertTrue(bar.getItem(5).getSelection());
			assertFalse(bar.getItem(6).getSelection());
			assertTrue(item(window, "F&older mode").getSelection());
			assertFalse(item(window, "&File mode").getSelection());
		});
	}
}
