package jp.co.sollero;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class MyTextCellEditor extends TextCellEditor {

	private ExcludeDialog obj = null;

	/**
     * Creates a text cell editor on the given table and
     * attaches focus and key listeners for the given dialog
     * @param inTbl
     */
	public MyTextCellEditor( final Table inTbl, ExcludeDialog inObj ) {
        // super(inTbl) creates text, so listeners can be attached only after this call.
        super(inTbl);

        obj = inObj;
        MyFocusListener fs = new MyFocusListener(obj, this);
        text.addFocusListener(fs);

        MyTextCellKeyListener kl = new MyTextCellKeyListener(obj, this);
        text.addKeyListener(kl);
    }

	/**
	 * Gives listeners the underlying control so they can read its raw text.
	 */
	public Text getText() {
		return text;
	}

}
