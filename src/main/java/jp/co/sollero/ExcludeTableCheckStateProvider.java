/*
 * Supplies the check boxes of the exclusion viewer from the use flags in an ExcludeTable;
 * setExcludeTable swaps the table when the dialog replaces it, and no row is ever grayed.
 */
package jp.co.sollero;

import org.eclipse.jface.viewers.ICheckStateProvider;

class ExcludeTableCheckStateProvider implements ICheckStateProvider {
	private ExcludeTable tbl = null;

	/**
	 * コンストラクタ
	 */
	public ExcludeTableCheckStateProvider(ExcludeTable tbl) {
		super();
		this.tbl = tbl;
	}

	/**
	 * チェックされているかどうかを判定し、渡す。
	 * @see ICheckStateProvider
	 */
	public boolean isChecked(Object obj) {
		return tbl.isChecked((String)obj);
	}

	public boolean isGrayed(Object obj) {
		return false;
	}
	
	public void setExcludeTable(ExcludeTable inTbl) {
		this.tbl = inTbl;
	}
}
