/*
 * Tests the exclude word dialog: adding and applying a word, storing it as the default in
 * DefaultExcludeItems.eis, and refusing invalid or emptied words. The dialog is driven by a queued
 * answer while ExcludeWordsAction.run blocks.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExcludeWordsTest extends WindowTest {

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "a/keep.txt", "a/drop.bak", "b/later.bak");
	}

	@Test
	void finishAppliesTheWordSavesTheDefaultsAndDropsMatchingSelections() throws Throwable {
		App.run(window -> {
			App.check(App.select(window, f("a")), true);
			assertTrue(window.getDirTree().contains(f("a/drop.bak")));
			App.answer(shell -> {
				ExcludeDialog dialog = (ExcludeDialog)shell.getData();
				// Typing the word and adding it fills the dialog's table; Finish then applies it
				// to the window.
				dialog.getTextField().setText("*.bak");
				dialog.addExcludeProc();
				dialog.buttonPressed(IDialogConstants.FINISH_ID);
			});
			App.action(window, ExcludeWordsAction.class).run();

			assertTrue(window.getExcludeTable().contains("*.bak"));
			// Applying *.bak removes the already selected drop.bak, while keep.txt stays selected.
			assertFalse(window.getDirTree().contains(f("a/drop.bak")));
			assertTrue(window.getDirTree().contains(f("a/keep.txt")));
			assertTrue(window.isModify());

			App.check(App.select(window, f("b")), true);
			assertTrue(window.getDirTree().contains(f("b")));
			// Later selections also leave out matching files, so b is selected without later.bak.
			assertFalse(window.getDirTree().contains(f("b/later.bak")));
		});
		// The defaults file is read after the window has closed, as a serialized
		// SaveObjectsExcludeDefault.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("DefaultExcludeItems.eis"))) {
			assertTrue(((SaveObjectsExcludeDefault)in.readObject()).getExcludeTable().contains("*.bak"));
		}
		// A fresh start loads the saved word already checked.
		App.run(window -> assertTrue(window.getExcludeTable().isChecked("*.bak")));
	}

	@Test
	void invalidAndEmptyWordsAreRefusedAndCancelChangesNothing() throws Throwable {
		App.run(window -> {
			App.answer(shell -> {
				ExcludeDialog dialog = (ExcludeDialog)shell.getData();
				dialog.getTextField().setText("a|b");
				dialog.addExcludeProc();
				assertEquals(App.message(window, 12), dialog.getStatusMsg().getText());
				assertEquals(0, dialog.getExcludeTable().length());

				dialog.getTextField().setText("");
				dialog.addExcludeProc();
				assertEquals(0, dialog.getExcludeTable().length());

				dialog.getTextField().setText("*.tmp");
				dialog.addExcludeProc();
				Table table = dialog.getCheckboxTableViewer().getTable();
				// Editing row 0's text property to empty leaves an empty word in the table. Finish
				// refuses it and keeps the dialog open.
				dialog.getCheckboxTableViewer().getCellModifier().modify(table.getItem(0), "text", "");
				dialog.buttonPressed(IDialogConstants.FINISH_ID);
				assertFalse(shell.isDisposed());
				assertEquals(App.message(window, 52), dialog.getStatusMsg().getText());

				dialog.buttonPressed(IDialogConstants.CANCEL_ID);
			});
			App.action(window, ExcludeWordsAction.class).run();
			// Cancel leaves the window's words and its modified flag as they were, and no defaults
			// file is written.
			assertEquals(0, window.getExcludeTable().length());
			assertFalse(window.isModify());
		});
		assertFalse(new File("DefaultExcludeItems.eis").exists());
	}
}
