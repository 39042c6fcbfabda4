/*
 * Toolbar action that lets the user pick the copy destination folder. The constructor loads the
 * icon, the dialog title and the dialog message, and logs any failure instead of throwing. run()
 * opens a DirectoryDialog that starts at the window's current destination and passes the chosen
 * path, or null on cancel, to toCopyProc. toCopyProc probes the folder for write access, then runs
 * HasSelectedChildLongRun with this action. It adopts the folder only when the hasSelectedChild
 * flag is still false after that run returns.
 */
package jp.co.sollero;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * コピー先フォルダーを決めるアクションです。
 */
class ToCopyAction extends Action {
	/** FileSelectCopy保持*/
	private FileSelectCopy window;
	/** ツールバーに表示するアイコン*/
	private String toolTipFile = "resource/tocopy001.png";
	/** ダイアログのタイトル*/
	private String titel = null;
	/** ダイアログのメッセージ*/
	private String message = null;
	/** 選択されたデータにディレクトリが含まれるか*/
	private boolean hasSelectedChild = false;
	/** 選択したコピー先*/
	private File toDir = null;
/**
 * コンストラクターです。ToCopyActionボタンの生成と
 * DirectoryDialogに表示させるTitle,MessageをXpathParserから取得します。
 * @param wnd FileSelectCopy
 * @param keyAlt Alt+X
 * @param keyCtrl Alt+CTRL+X
 * @param toolTip マウスオーバーで表示させるtooltip
 */
	public ToCopyAction(FileSelectCopy wnd, String keyAlt, String keyCtrl,
			String toolTip) {
		this.window = wnd;
		this.setText(keyAlt + keyCtrl);
		this.setToolTipText(toolTip);
		try {
			// A failure while loading the icon is logged, and the action carries on without an
			// image.
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception ex) {
			Log.printf(":INFO:ToCopyAction#ToCopyAction$setImageDescriptor()\n");
			Log.printStackTrace(ex);
		}
		// If the parser throws, titel and message stay null, and the dialog is opened with those
		// values.
		try {
			this.titel = wnd.getXpathParser().getDirectoryDialogName();
			this.message = wnd.getXpathParser().getDirectoryDialogLabelText(1);
		} catch (Exception ex) {
			Log.printf(":ERROR:ToCopyAction#ToCopyAction$getDirectoryDialog*()\n");
			Log.printStackTrace(ex);
		}
	}

/*
 * @see org.eclipse.jface.action.Action#run()
 */
	@Override
	public void run() {
		window.setStatus(window.getXpathParser().getStatusMessage(13));
		DirectoryDialog dirDialog = new DirectoryDialog(this.window.getShell());
		dirDialog.setText(this.titel);
		dirDialog.setMessage(this.message);
		dirDialog.setFilterPath(window.getToDir());
		String ret = dirDialog.open();
		dirDialog = null;
		toCopyProc(ret);
	}
/**
 * ダイアログで選択されたコピー先を設定します。
 * @param ret 選択されたフォルダ、キャンセル時はnull
 */
	void toCopyProc(String ret) {
		window.setStatus(window.getXpathParser().getStatusMessage(5));
		// A null path means the dialog was cancelled, so nothing else happens.
		if (ret != null) {
			if (canWrite(new File(ret))) {
				try {
					// toDir is set before the check runs, so the check can read the candidate
					// folder through getToDir.
					this.toDir = new File(ret);
					HasSelectedChildLongRun ctlr = new HasSelectedChildLongRun(
							this);
					// Runs the check with fork and cancelable both true. A cancel surfaces as
					// InterruptedException, which leaves the window's destination unchanged.
					window.run(true, true, ctlr);
					// hasSelectedChild is read only after run returns. When it is true, the folder
					// is refused and status 27 is shown instead.
					if (!this.hasSelectedChild) {
						window.setToDir(ret);
						window.refresh();
						window.setStatus(window.getXpathParser().getStatusMessage(5));
					} else {
						window.setStatus(window.getXpathParser().getStatusMessage(27));
					}
				} catch (InterruptedException e1) {
					Log.printf(":INFO:ToCopyAction#run!InterruptedException\n");
					window.setStatus(window.getXpathParser().getStatusMessage(17));
					return;
				} catch (Exception ex) {
					Log.printf(":ERROR:ToCopyAction#run$HasSelectedChildLongRun#run()\n");
					Log.printStackTrace(ex);
				}
			} else {
				window.setStatus(window.getXpathParser().getStatusMessage(51));
			}
		}
	}
/**
 * 選択したコピー先を戻します。
 * @return File コピー先ディレクトリ
 */
	public File getToDir() {
		return (this.toDir);
	}
/**
 * チェックしたデータの中にディレクトリが含まれることをセットします。
 * @param flag true:含まれる／false:含まれない
 */
	public void setHasSelectedChild(boolean flag) {
		this.hasSelectedChild = flag;
	}
/**
 * アプリケーションウィンドウを戻します。
 * @return アプリケーションウィンドウ FileSelectCopy
 */
	public FileSelectCopy getWindow() {
		return (this.window);
	}
/**
 * ディレクトリに書き込み権限があるかどうかを戻します。
 * @param inFile 書き込み権限をチェックするディレクトリ
 * @return 書き込み権限があるかどうか true:あり／false:なし
 */
	public boolean canWrite(File inFile) {
		boolean ret = false;
		File temp = null;
		
		try {
			// Creating and then deleting a temp file inside the folder tests real write access.
			// Any IOException, for example from a missing or read-only folder, leaves the result
			// false.
			temp = File.createTempFile("cdc" + "20100830",null,inFile);
			if (temp.exists()) {
				temp.delete();
			}
			ret = true;
		} catch (IOException ex) {
			Debug.printf(5,"ToCopyAction#canWrite() 書き込み不可 %s\n",inFile.getPath());
		}
		return(ret);
	}
}
