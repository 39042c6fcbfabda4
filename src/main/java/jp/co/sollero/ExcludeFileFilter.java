/*
 * Decides which files and directories pass when a folder is listed: a name passes only if it
 * matches none of the checked exclusion patterns that apply to its kind. The checked keys are
 * captured once, at construction, so later table edits take effect only in a new filter.
 * acceptUpLow looks up each key's stored regex and matches it against the whole name, lower-casing
 * both when the window's case setting is off.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ExcludeFileFilter implements FileFilter {
	protected FileSelectCopy window = null;
	protected String[] element = null;
	
	/**
	 * コンストラクタ
	 */
	public ExcludeFileFilter(FileSelectCopy window) {
		super();
		this.window = window;
		// Snapshot of the checked keys at construction; a subclass may replace it with a narrower
		// list.
		this.element = window.getExcludeTable().getCheckedElement();
	}

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File pathName) {
		boolean ret = acceptSub(pathName, this.element);
		
		return ret;
	}
	protected boolean acceptSub(File pathName, String[] element) {
		boolean ret = false;
		
		// An empty key list accepts everything. Example: with a checked directory-only pattern
		// that matches "build", a directory named build returns false, while a file named build is
		// accepted.
		for (int i=0; element.length>i; i++) {
			if (pathName.isDirectory()) {
				if (window.getExcludeTable().isDirectory(element[i])) {
					ret = acceptUpLow(pathName, element[i]);
					if (!ret) {
						return false;
					}
				}
			}
			else {
				if (window.getExcludeTable().isFile(element[i])) {
					ret = acceptUpLow(pathName, element[i]);
					if (!ret) {
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * wildcard変換をして正規表現に変換する。
	 * なお、大文字小文字の区別はwindowの設定に従う。
	 * @param pathName	dir又はfile名
	 * @param element	除け者文字列（ワイルドカード）
	 * @return			true:一致しない。
	 * 					false:一致した。
	 */
	private boolean acceptUpLow(File pathName, String element) {
		String src = null;
		String dst = null;
		
		if (window.getUpLow()) {
			src = window.getExcludeTable().getRegexStr(element);
			dst = pathName.getName();
		}
		else {
			src = window.getExcludeTable().getRegexStr(element).toLowerCase();
			dst = pathName.getName().toLowerCase();
		}
		// The pattern is compiled again for every name and key; matches() needs the whole name to
		// match, not just a substring.
		Pattern pat = Pattern.compile(src);
		Matcher mat = pat.matcher(dst);
		
		if ( mat.matches() ) {
			// ファイル名が一致したときは、処理をせずfalseを返す。
			return false;
		}
		return true;
	}
}
