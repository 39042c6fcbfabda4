/*
 * Holds the replaceable display strings for the three check types and maps a string back to its
 * index.
 */
package jp.co.sollero;

/**
 * XMLからの表示及びChoiceComposite内の表示の配列です。
 */
class TypeCombo {
	public static String[] list = {"File",
		"Directory",
		"Both",
	};
	
	public static int length() {
		return(EnumCheckType.length());
	}
	/**
	 * If str matches no entry, the result equals length().
	 */
	public static int getIndex(String str) {
		int ret = 0;
		for(;length() > ret;ret++) {
			if(list[ret].equals(str)) {
				break;
			}
		}
		return(ret);
	}
	public static void setStrings(String[] data) {
		TypeCombo.list = data;
	}
}
