/*
 * Holds a snapshot of a file's modified time and its execute, write, read and hidden flags.
 * getAttributesFromFile fills it from one file and setAttributesToFile writes it to another. If
 * the capture has not run first, time 0 and all-false flags are applied.
 */
package jp.co.sollero;

import java.io.IOException;

/**
 * ファイル属性情報保持クラス
 */
class AttributeManager {

	//ファイル更新日時
	private long lastModify = 0;
	//実行権限の有無
	private boolean canExecute = false;
	//書き込み権限の有無
	private boolean canWrite = false;
	//読み込み権限の有無
	private boolean canRead = false;
	//非表示フラグの有無
	private boolean isHidden = false;

	/**
	 * コンストラクタ
	 */
	public AttributeManager() {

	}

	/**
	 * ファイルから属性情報を取得
	 *
	 * @param inFile
	 */
	public void getAttributesFromFile(JFile inFile) {

		lastModify	= inFile.lastModified();
		canExecute	= inFile.canExecute();
		canWrite	= inFile.canWrite();
		canRead		= inFile.canRead();
		isHidden	= inFile.isHidden();
	
	}

	/**
	 * 属性情報をファイルに設定
	 * @param outFile
	 */
	public void setAttributesToFile(JFile outFile) throws IOException {

		outFile.setLastModified(lastModify);
		outFile.setExecutable(canExecute);
		outFile.setWritable(canWrite);
		outFile.setReadable(canRead);
		outFile.setHidden(isHidden);

	}

}
