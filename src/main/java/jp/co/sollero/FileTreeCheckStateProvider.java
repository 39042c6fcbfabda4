/*
 * Gives the directory tree viewer its check and grey states. An element is checked when the
 * window's selection tree contains that file, and greyed when the window's
 * isChildeUnderOnDirectory reports it. The window must be a FileSelectCopy, because both methods
 * cast it.
 */
package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * ディレクトリツリービューのチェック状態を提供する。
 * ディレクトリツリービューにおいて選択されているディレクトリに
 * 文字にグレイをつける。
 */
class FileTreeCheckStateProvider implements ICheckStateProvider{

	private ApplicationWindow _window = null;
	
	/**
	 * チェック状態プロバイダのコンストラクタ
	 * @param window ApplicationWindowクラスのインスタンス
	 */
	public FileTreeCheckStateProvider(ApplicationWindow window)
	{
		_window = window;
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ICheckStateProvider#isChecked(java.lang.Object)
	 */
	public boolean isChecked(Object obj)
	{
		return ((FileSelectCopy)_window).getDirTree().contains((File)obj);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ICheckStateProvider#isGrayed(java.lang.Object)
	 */
	public boolean isGrayed(Object obj) {
		return ((FileSelectCopy)_window).isChildeUnderOnDirectory((File)obj);
	}

}
