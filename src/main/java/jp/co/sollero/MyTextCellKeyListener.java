/*
 * Listens for Enter in the exclude dialog's text cell editor. On key press it asks the dialog
 * whether the editor's text is invalid and beeps at once if so; key release only logs.
 */
package jp.co.sollero;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

public class MyTextCellKeyListener implements KeyListener {

	private MyTextCellEditor parent = null;

	private ExcludeDialog top = null;

	public MyTextCellKeyListener(ExcludeDialog inTop, MyTextCellEditor inParent) {
		this.top = inTop;
		this.parent = inParent;
	}

	@Override
	public void keyPressed(KeyEvent event) {

		// Enter is handled on press, not release. Invalid text beeps at once; nothing else changes here.
		if ( event.keyCode == SWT.CR ) {
			Debug.printf(7, "ExcludeDialog#Text:Pressed is CR\n");

			// Reads the text widget's current string, not the cell editor's value.
			if ( top.invalid(parent.getText().getText()) ) {
				top.onBeep(ExcludeDialog.BEEP_DIRECT);
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent event ) {

		if ( event.keyCode == SWT.CR ) {
			Debug.printf(7, "ExcludeDialog#Text:keyReleased is CR\n");
		}
	}

}
