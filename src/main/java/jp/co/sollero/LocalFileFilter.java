/*
 * FileFilter that keeps only directories or only files, depending on the FilterType given at
 * construction; any other type, including null, accepts every path.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileFilter;

class LocalFileFilter implements FileFilter {
	FilterType _type;
	
	public LocalFileFilter ( FilterType type ) {
		this._type = type;
	}

	@Override
	public boolean accept(File pathname) {
		if ( FilterType.Directory.equals(_type) ) {
			return pathname.isDirectory();
		} 
		else if ( FilterType.File.equals(_type) ) {
			return pathname.isFile();
		} 
		else {
			return true;
		}
	}

}
