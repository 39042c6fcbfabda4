/*
 * CheckboxTreeViewer subclass that lets a mouse click in an item's checkbox area toggle it when
 * exactly CTRL or SHIFT is held. Both handleSelect overloads first record the event's modifiers in
 * the application's KeyPressManager. The mouse overload then fires a check state change with the
 * opposite of the item's current state. addMouseListener must be called to attach the listener
 * that feeds the mouse overload.
 */
package jp.co.sollero;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

public class MyCheckboxTreeViewer extends CheckboxTreeViewer {

	/**
	 * The shared application window; the mouse listener also reads it for the checkbox size and
	 * spacing.
	 */
	FileSelectCopy app = null;

	public MyCheckboxTreeViewer(Composite parent, int style, FileSelectCopy app) {

		super( parent, style );
		this.app = app;

	}

	@Override
	public void handleSelect(SelectionEvent event) {
		// Keeps modifier flags current for selection events, before the check listeners that
		// call whatKeyStat run.
		app.getKeyPressManager().setKeyStat(event);
		super.handleSelect( event );
	}

	public void handleSelect(MouseEvent event, TreeItem inItem) {

		Debug.printf(7, "handleSelect() in statteMask=%s x=%d y=%d\n",
				(event.stateMask & SWT.CTRL) != 0 ? "SWT.CTRL" :
					(event.stateMask & SWT.SHIFT) != 0 ? "SWT.SHIFT" : "NON",
				event.x,
				event.y
			);

		app.getKeyPressManager().setKeyStat(event);
		// whatKeyStat gives 0 for no modifier, for CTRL with SHIFT, or for any other modifier, so
		// those clicks do not toggle.
		if ( app.getKeyPressManager().whatKeyStat() == KeyType.CTRL
				|| app.getKeyPressManager().whatKeyStat() == KeyType.SHIFT ) {

			// CTRL or SHIFT: toggle the checkbox

			Object data = inItem != null ? inItem.getData() : inItem;
			if (data != null) {
				Debug.printf(7, "handleSelect():call fireCheckStateChanged:%s\n",
						inItem.getChecked() ? "TRUE" : "FALSE") ;
				// Only the listeners are notified of the inverted state; this call itself does not
				// set the item's check mark.
				fireCheckStateChanged(new CheckStateChangedEvent(this, data,!inItem.getChecked()));
			}
		}
		else {
			// not Swt.CHECK
			Debug.printf(7, "handleSelect():not SWT.CHECK key=%d\n", event.stateMask);
		}
	}


	public void addMouseListener() {
		getControl().addMouseListener(
				new MouseListenerForMyCheckboxTreeViewer(this) );
	}

}
