/*
 * Loads a key file picked in an open dialog back into the FileSelectCopy window and rebuilds its
 * tree and table from it. run() first has unsaved changes saved through saveFileProc, or resets
 * the window, then shows the dialog and passes the chosen path to openProc. openProc deserializes
 * one SaveObjects through a stream that only resolves java.* and jp.co.sollero.* classes, copies
 * its fields into the window, runs TopFileLongRun, and then expands and selects the first existing
 * top. The StatusManager is switched to Open for the action and set back to the value read at the
 * start before each normal return.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * キーファイルを読み込み、それをもとにツリーとテーブルを展開します。
 */
class OpenAction extends GetTopsAction {
	/**
	 * Shared window that every step reads and updates; getWindow returns it in place of the
	 * GetTopsAction version.
	 */
	private FileSelectCopy window = null;
	/**
	 * Resolved as a classpath resource through FileSelectCopy's class loader; if loading the image
	 * throws, the constructor only logs a warning and the action has no icon.
	 */
	private String toolTipFile = "resource/open001.png";									//イメージドスクリプタのパス
	/**
	 * Fetched once in the constructor and reused for every dialog; stays null if the parser call
	 * throws.
	 */
	private String titel = null;		//ダイアログのタイトル
	
	/**
	 * コンストラクタ
	 * @param window FileSelectCopy
	 * @param keyAlt メニュー表示名（Alt）
	 * @param keyCtrl メニュー表示名（Ctrl）
	 * @param toolTip ツールチップ
	 */
	public OpenAction(final FileSelectCopy window,
								final String keyAlt,
								final String keyCtrl,
								final String toolTip) {
		super(window);
		this.window = window;
		// The menu label is the two strings joined as given, with nothing between them.
		this.setText(keyAlt + keyCtrl);
		this.setToolTipText(toolTip);
		try {
			Debug.printf(7, "OpenAction() URL : [%s]\n", FileSelectCopy.class.getClassLoader().getResource(toolTipFile));
			
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e){
			Log.printf(":WARN:OpenAction#OpenAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
		try {
			titel = window.getXpathParser().getOpenFileDialogName();
		} catch(Exception e){
			Log.printf(":ERROR:OpenAction#OpenAction$getOpenFileDialogName()\n");
			Log.printStackTrace(e);
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// Read before switching to Open so that the cancel, interrupt and normal paths can all put
		// it back.
		int oldStat = window.getStatusManager().getStatus();
		window.getStatusManager().setStatus(StatusManager.Open);
		window.setStatus(window.getXpathParser().getStatusMessage(32));
		
		// A modified session must go through saveFileProc before another file replaces it; false
		// is treated as a cancel, so the action stops with message 17, the message every cancel
		// path in these files shows.
		if( window.isModify() ){
			boolean ret = window.saveFileProc();
			if(!ret){
				//キャンセルなされた場合には何もせずに復帰する。
				//この場合には、window.refresh()を起動すると直前のセレクト要素が開いてしまうので、呼び出さない。
				window.getStatusManager().setStatus(oldStat);
				window.setStatus(window.getXpathParser().getStatusMessage(17));
				return;
			}
		} else {
			// An unmodified session is reset instead, so nothing is saved.
			window.reset();
		}
		// '開く'ダイアログの表示
		FileDialog fileDialog = new FileDialog(window.getShell(), 
										SWT.OPEN);
		fileDialog.setText(titel);
		// The absolute form of "." ends in the "." entry, so its parent is the working directory:
		// for /home/u/app the dialog opens in /home/u/app.
		fileDialog.setFilterPath(new File(".").getAbsoluteFile().getParent());
		fileDialog.setFilterExtensions(window.getSaveFileExtention());
		// Returns the chosen path, or null on cancel; openProc handles both cases.
		String ret = fileDialog.open();
		fileDialog = null;
		openProc(ret, oldStat);
	}

	/**
	 * ダイアログで選択されたキーファイルを読み込み、ツリーとテーブルを展開します。
	 * @param ret 選択されたファイル、キャンセル時はnull
	 * @param oldStat 復帰するステータス
	 */
	void openProc(String ret, int oldStat) {
		// Ends up as the first existing top; it decides the final selection and whether message 5
		// or message 50 is shown.
		File top = null;
		if (ret != null) {
			// 上書き用のファイル名を保持
			window.setSaveFileName(ret);
			// メニュー > 上書き保存 を enableにする
			window.setMenuOverWrite(true);
			// キーファイルの読みこみとツリー／テーブルビュアーの展開
			try {
				//SaveObject の読み込み
				SaveObjects obj = null;
				// try-with-resources closes the stream even when readObject throws. A rejected
				// class raises InvalidClassException, which is an IOException, so it reaches the
				// IOException handler below. At that point only the save name and the overwrite
				// menu have been changed.
				try (ObjectInputStream ois = createKeyFileInputStream(new File(ret))) {
					// A file that holds some other top-level object fails this cast, and the
					// general handler below logs it before any window field is replaced.
					obj = (SaveObjects)ois.readObject();
				}
				//それぞれ格納
				window.setDirTree( obj.getDirTree());
				// The loaded tree is given this window before any later step uses it.
				window.getDirTree().setWindow(window);
				window.setExcludeTable( obj.getExcludeTable());
				window.setModeForSerialize(obj.getModeForSerialize());
				// The tooltip is set from getMode() after setModeForSerialize, so it shows the
				// mode that was just loaded; the same order applies to the overwrite mode below.
				window.setTooltipCopyMode(window.getMode());
				
				window.setOverWriteModeForSerialize(obj.getOverWriteModeForSerialize());
				window.setTooltipOverWriteMode(window.getOverWriteMode());
				
				window.setToDir(obj.getToDir());
				window.setUpLow(obj.getUpLow());
				
				//ダイアログを表示させるか否か・・・表示させるようにしてみる
				try{
					TopFileLongRun ctlr = new TopFileLongRun(this);
					// Run forked and cancelable; a cancel arrives as InterruptedException.
					window.run(true, true, ctlr);
					window.setStatus(window.getXpathParser().getStatusMessage(5));
				} catch (InterruptedException e){
					window.setStatus(window.getXpathParser().getStatusMessage(17));
					window.clearModifyTimes();
					window.getStatusManager().setStatus(oldStat);
					return;
				} catch (Exception e){
					Log.printf(":ERROR:OpenAction#run$TopFileLongRun#run()\n");
					Log.printStackTrace(e);
				}
				
				//TreeViewer にトップを設定
				File[] tops = getTopFiles();
				
				//TableViewer にトップ一覧ファイルを設定
				if( tops.length > 0 ){
					// Entries that no longer exist are skipped. For example, with tops {missing,
					// /a/b, /c}, top becomes /a/b and both /a/b and /c are expanded.
					for( int i=0; tops.length > i; i++){
						if( tops[i].exists() ){
							top = top==null ? tops[i] : top;
							//0バイトファイルをTOPに設定した場合を考慮し、ディレクトリではなくても親ディレクトリを作るようにします。
							if( tops[i].isDirectory() ){
								TreeViewerExpandedLongRun proc = new TreeViewerExpandedLongRun(window,tops[i]);
								// Not cancelable, unlike the top run above.
								window.run(true, false, proc);
							} else {
								TreeViewerExpandedLongRun proc = new TreeViewerExpandedLongRun(window,tops[i].getParentFile());
								window.run(true, false, proc);
							}
						}
					}
					// If no top exists, nothing is selected in the tree and the table input is
					// left unchanged.
					if( top!=null ){
						//tree
						if( top.isDirectory() ){
							ISelection sel = new StructuredSelection(top);
							window.getTreeViewer().setSelection(sel, true);
							
							TableViewerSetInputLongRun proc = new TableViewerSetInputLongRun(window, top);
							window.run(true, false, proc);
						} else {
							// For a file top, its parent directory is selected and shown, and
							// reveal then scrolls the table to the file itself.
							ISelection sel = new StructuredSelection(top.getParentFile());
							window.getTreeViewer().setSelection(sel, true);
							
							TableViewerSetInputLongRun proc = new TableViewerSetInputLongRun(window, top.getParentFile());
							window.run(true, false, proc);
							//テーブルのトップにアクティブのフォーカスを移す
							window.getTableViewer().reveal(top);
						}						
					}					

				}
				// Reached only when nothing above threw; an exception skips both the refresh and
				// the clearing of modify times.
				window.refresh();
				window.clearModifyTimes();
			} catch(IOException e){
				Log.printf(":ERROR:OpenAction#run!IOException\n");
				Log.printStackTrace(e);
			} catch(Exception e){ 
				Log.printf(":ERROR:OpenAction#run!Exception\n");
				Log.printStackTrace(e);
			}
			// The message depends only on whether an existing top was found, so a load that fails
			// before top is set shows message 50.
			if( top!=null ){
				window.setStatus(window.getXpathParser().getStatusMessage(5));
			} else {
				window.setStatus(window.getXpathParser().getStatusMessage(50));
			}
		} else {
			//ファイルが選択されなかった場合
			window.refresh();
			// A cancelled dialog still refreshes and clears modify times, because the window was
			// already saved or reset in run().
			window.clearModifyTimes();
			window.setStatus(window.getXpathParser().getStatusMessage(17));
		}
		window.getStatusManager().setStatus(oldStat);
	}

	@Override
	public FileSelectCopy getWindow() {
		return window;
	}

	/**
	 * キーファイル用の ObjectInputStream を生成します。
	 * 読み込めるクラスは Java 標準クラスと本パッケージのクラスに限ります。
	 * @param file キーファイル
	 * @return ObjectInputStream
	 * @throws IOException
	 */
	private static ObjectInputStream createKeyFileInputStream(final File file) throws IOException {
		// Builds the stream for reading a key file. resolveClass checks each class name before it
		// is loaded. Example: "[[Ljp.co.sollero.DirTree;" is cut after the last '[' to
		// "Ljp.co.sollero.DirTree;", then to "jp.co.sollero.DirTree". Primitive arrays such
		// as "[I" have no L...; form and pass straight through.
		return new ObjectInputStream(new FileInputStream(file)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				String element = name;
				int dim = name.lastIndexOf('[');
				// Only array class names contain '['; for them the element type decides the
				// outcome.
				if (dim >= 0) {
					element = name.substring(dim + 1);
					if (!(element.startsWith("L") && element.endsWith(";"))) {
						return super.resolveClass(desc);
					}
					element = element.substring(1, element.length() - 1);
				}
				// Any name outside the two prefixes is rejected before it is loaded, so the whole
				// readObject fails.
				if (!element.startsWith("java.") && !element.startsWith("jp.co.sollero.")) {
					throw new InvalidClassException(name, "unsupported class in key file");
				}
				return super.resolveClass(desc);
			}
		};
	}

}
