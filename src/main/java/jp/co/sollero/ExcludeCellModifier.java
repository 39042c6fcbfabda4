/*
 * Lets cells in the exclusion dialog's table be edited in place. Every cell is editable. getValue
 * gives the editor the current pattern text or type index, and modify writes an accepted edit back
 * to the dialog's ExcludeTable and to the SWT row, then refreshes the viewer and scrolls to the
 * row. The row key is the pattern text itself, so editing the text renames the table entry.
 */
package jp.co.sollero;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

class ExcludeCellModifier implements ICellModifier {
	private ExcludeDialog dialog = null;
	
	/**
	 * コンストラクタ
	 */
	public ExcludeCellModifier(ExcludeDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	public boolean canModify(Object element, String property) {
		return true;
	}

	/**
	 * 変更可能な値を返す。
	 * @see ICellModifier
	 */
	public Object getValue(Object element, String property) {
		// Property names are matched with ==, so only the same literal "text" or "combo" strings
		// select a branch; any other property yields null.
		if (property == "text") {
			return element;
		}
		else if (property == "combo") {
			return dialog.getExcludeTable().get((String)element).getType();
		}
		else {
			return null;
		}
	}

	/**
	 * 変更されたデータをテーブルに反映する。
	 * @see ICellModifier
	 */
	public void modify(Object element, String property, Object value) {
		TableItem item = (TableItem) element;		// 選択されたセル
		String chg = new String(item.getText());
		
		if (property == "text") {
			if (  value == null
			   || item.getText(0).equals(value)  ) {
				return;
			}
			// The entry is renamed under the new key before the row text changes, because
			// item.getText() still returns the old key at this point.
			dialog.getExcludeTable().update(item.getText(), (String)value);
			item.setText(0, (String)value);
			item.setData(value);
			chg = new String((String)value);
		}
		if (property == "combo") {
			// Returning early for an unchanged type keeps the entry's modify time from being
			// stamped and skips the viewer refresh.
			if (dialog.getExcludeTable().get(item.getText()).getType().equals(value)) {
				return;
			}
			
			dialog.getExcludeTable().get(item.getText()).setType((Integer)value);
			// The integer type is used as an index into TypeCombo.list, so type 2 shows the third
			// label.
			item.setText(1, TypeCombo.list[((Integer)value).intValue()]);
		}
		
		dialog.getCheckboxTableViewer().refresh();
		dialog.getCheckboxTableViewer().reveal(chg);
	}
}
