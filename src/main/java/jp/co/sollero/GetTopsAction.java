package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.action.Action;

/**
 * ファイルコピーのトップファイル選択
 *
 */
class GetTopsAction extends Action {

	private FileSelectCopy window = null;

	/**
	 * Null until setTopFiles is called.
	 */
	private File[] topFiles = null;

	/**
	 * ファイルコピーのトップファイル選択のコンストラクタ
	 * @param window  メインウインドウのインスタンス
	 */
	public GetTopsAction(FileSelectCopy window)
	{
		this.window = window;
	}

	public FileSelectCopy getWindow() {
		return window;
	}

	/**
	 * トップファイルの取得
	 * @return トップファイル
	 */
	public File[] getTopFiles(){
		return topFiles;
	}
	
	/**
	 * トップファイルの格納
	 * @param top トップファイル
	 */
	public void setTopFiles(File[] top){
		// Keeps the given array reference.
		topFiles = top;
	}
}
