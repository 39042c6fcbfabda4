/*
 * Narrows the inherited exclusion filter to checked entries whose modify time is later than a
 * given base time, so only rules changed since then are applied to the listing.
 */
package jp.co.sollero;

import java.io.File;

public class ExcludeModifyedFileFilter extends ExcludeFileFilter {
	private long baseTime = 0;
	
	/**
	 * コンストラクタ
	 */
	public ExcludeModifyedFileFilter(FileSelectCopy window, long time) {
		super(window);
		this.baseTime = time;
		this.element = this.window.getExcludeTable().getCheckedAndLargeModifyTimeElement(baseTime);
	}

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File pathName) {
		boolean ret = super.acceptSub(pathName, this.element);
		
		return ret;
	}
}
