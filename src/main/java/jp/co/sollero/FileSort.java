/*
 * Orders files by name alone with String.compareTo, so the order is case-sensitive and ignores
 * parent paths.
 */
package jp.co.sollero;

import java.io.File;
import java.util.Comparator;

public class FileSort implements Comparator<File> {

	/* (non Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(File o1, File o2) {

	    int ret = 0;

		 ret = o1.getName().compareTo(o2.getName());

	    return ret;
	}
}
