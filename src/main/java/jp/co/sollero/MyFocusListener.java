package jp.co.sollero;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

public class MyFocusListener implements FocusListener {

	private MyTextCellEditor parent = null;

	private ExcludeDialog top = null;

	// The text this listener last doubled, so a repeated focus gain leaves it as it is.
	private String doubled = null;

	public MyFocusListener(ExcludeDialog inTop, MyTextCellEditor inParent) {
		this.top = inTop;
		this.parent = inParent;
	}

	@Override
	public void focusGained(FocusEvent event) {

		Debug.printf(7, "MyFocusListener#focusGained %s in\n",
				parent.getValue().toString() );

		// Text in the dialog's bad-input set arms the beep and leaves the value as it is.
		if ( top.getInBad().contains(parent.getText().getText()) ) {

			Debug.printf(7, "MyFocusListener#focusGained : "
					+ "Error Input %s\n",
					parent.getValue().toString() );

			top.onBeep(ExcludeDialog.BEEP_FLAG_ON);
		}
		else {

			/*
			 * \ を \\に変換
			 */
			String value = (String)parent.getValue();
			if ( value != null && !value.equals(doubled) ) {
				// Doubles every backslash, e.g. a\b becomes a\\b, once for each value set in the
				// editor.
				value = value.replaceAll("\\\\", "\\\\\\\\" );
				doubled = value;
				parent.setValue( value );
				Debug.printf(7, "MyFocusListener#focusGained : "
						+ "OK Input %s\n",
						value );
			}
			top.onBeep(ExcludeDialog.BEEP_BY_TABLE_FLAG);
		}
	}

	@Override
	public void focusLost(FocusEvent event) {

		Debug.printf(7, "MyFocusListener#focusLost %s in\n",
				parent.getValue().toString() );
		Debug.printf(7, "MyFocusListener#focusLost %s\n",
				event.widget.getClass() );

		String value = (String)parent.getValue();
		if ( value == null ) {
			return ;
		}

		if ( top.invalid( value ) ) {
		}
	}

}
