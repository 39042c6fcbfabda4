/*
 * Gives the exclusion viewer its cell text: column 0 shows the key itself and column 1 the label
 * for the entry's type, taken from TypeCombo.list. Images, listeners and label-property checks
 * have empty implementations, and setExcludeTable swaps the table it reads.
 */
package jp.co.sollero;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

class ExcludeTableLabelProvider implements ITableLabelProvider {
	private ExcludeTable tbl = null;

	/**
	 * コンストラクタ
	 */
	ExcludeTableLabelProvider(ExcludeTable tbl) {
		this.tbl = tbl;
	}

	/**
	 * テーブルのセルに描画するテキストを渡す。
	 * @see ITableLabelProvider
	 */
	public String getColumnText(Object obj, int i) {
		String ret = null;
		switch(i) {
		case 0:		// 除外文字列の列
			// Viewer elements are the table's String keys.
			ret = (String)obj;
			break;
		case 1:		// データ種別の列
			ret = TypeCombo.list[this.tbl.get((String)obj).getType().intValue()];
			break;
		}
		// Any column other than 0 or 1 falls through and returns null.
		return ret;
	}
	/**
	 * 描画コンポーネントにリスナーを登録する。
	 * @see ITableLabelProvider
	 */	
	public void addListener(ILabelProviderListener arg0) {
		// 空実装
		
	}
	/**
	 * クラスを破棄する。
	 * @see ITableLabelProvider
	 */	
	public void dispose() {
		// 空実装
		
	}
	/**
	 * テーブルのセルに対するテキストかどうかを判定する。
	 * @see ITableLabelProvider
	 */
	public boolean isLabelProperty(Object arg0, String arg1) {
		// 空実装
		return false;
	}
	/**
	 * 描画コンポーネントからリスナーを外す。
	 * @see ITableLabelProvider
	 */
	public void removeListener(ILabelProviderListener arg0) {
		// 空実装
		
	}
	/**
	 * テーブルのセルに描画するイメージを渡す。
	 * @see ITableLabelProvider
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		// 空実装
		return null;
	}

	public void setExcludeTable(ExcludeTable inTbl) {
		this.tbl = inTbl;
	}
}
