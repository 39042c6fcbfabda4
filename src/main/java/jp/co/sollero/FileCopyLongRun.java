/*
 * Copies the selected top-level files and directories into the destination as a JFace long-running
 * operation, with progress reporting and cancellation. run sets the total work from DoCopyAction's
 * byte total and file count, builds each destination with addDriveName and hands every top file to
 * the recursive doCopy. doCopy skips anything the directory tree does not contain, writes each
 * file to a work file before renaming it into place, and calls dispOverWriteDialog before reusing
 * an existing target. Overwrite refusals and fatal errors go back through action.setException,
 * which stops every loop. Missing or unrenamable files only set the warning that getWarning
 * returns.
 */
package jp.co.sollero;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 実際のコピー処理(ログ付き)
 *
 */
class FileCopyLongRun implements IRunnableWithProgress{

	/**
	 * Shared with the caller: it supplies the top files, totals and window, and receives the
	 * exception and dialog result that stop the copy.
	 */
	private DoCopyAction action = null;
	public IProgressMonitor monitor = null;
	/**
	 * Cleared at the start of each run and set by each non-fatal skip, so only the last warning
	 * survives.
	 */
	private FileSelectCopyException warning = null;

	/**
	 * コピー処理ログランのコンストラクタ
	 * @param action DoCopyActionのインスタンス
	 */
	public FileCopyLongRun(DoCopyAction action){
		this.action = action;
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		warning = null;

		try{
			// Total work is thousands of bytes plus one unit per file, which matches doCopy's
			// len/1000 per chunk plus 1 per file; for example 5,000,000 bytes in 3 files gives
			// 5003 units.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), (int) (action.getAllFileSize()/1000
					+ action.getAllFileCount()));
			File[] topFiles = action.getTopFiles();
			if(topFiles.length > 0){
				Log.printf(":INFO:Copy Start\n");
				// Cancellation is checked before each top file, and doCopy checks it again per
				// child and per chunk.
				for(int i = 0; topFiles.length> i; i++){
 					if(monitor.isCanceled()){
 						throw new InterruptedException("FileCopyLongRun");
					}
					
					// Returns an empty string unless the mode is Drive, so other modes copy
					// straight into the destination.
					String drive = addDriveName(topFiles[i], action.getWindow().getToDir(), action.getWindow().getMode());
					
					try{
						doCopy(monitor, topFiles[i], action.getWindow().getToDir()+ drive, action.getWindow().getMode());
					}catch(IOException ioe){
						// doCopy has already logged this file and set the warning, so the
						// remaining top files are still copied.
						continue;
					}catch(Exception ne){
						throw ne;
					}
					Exception err = action.getException();
					// Set by an overwrite refusal or a fatal error; returning here still runs
					// finally, so the monitor is closed.
					if( err != null){
						return;
					}
				}
			}
		}catch(InterruptedException ine){
			Log.printf(":INFO:FileCopyLongRun#run!InterruptedException\n");
			// Rethrown so the runner sees the operation as cancelled.
			throw new InterruptedException("FileCopyLongRun");
		}catch(IOException ioe){
			Log.printf(":INFO:FileCopyLongRun#run!IOException\n");
			action.setException(ioe);
		}catch(Exception e){
			// Other exceptions are logged but not rethrown, so the caller learns of them only if
			// doCopy already stored one on action.
			Log.printf(":ERROR:FileCopyLongRun#run!Exception\n");
			Log.printStackTrace(e);
		}finally{
			monitor.done();
			Log.printf(":INFO:Copy End\n");
		}
	}

	/**
	 * ファイルコピー処理
	 * @param monitor
	 * @param infile コピー元のパス
	 * @param to コピー先のパス
	 * @param mode ファイル保持モード
	 * @throws Exception 
	 */
	private void doCopy(IProgressMonitor monitor, File infile, String to, int mode) throws Exception{
		// A directory creates or reuses its target and recurses into each child with the new path;
		// a file is streamed through a work file that is renamed over the target.
		JFile[] sub = null;
		String path = to;
		
		JFile file = new JFile(infile);
		
		String separator = System.getProperty("file.separator");
		if(file.isDirectory()){
			// Directory and Drive modes recreate the directory under its own name; File mode merges
			// its contents into the destination.
			if(mode == EnumModeType.Directory || mode == EnumModeType.Drive){
				path = path + separator + file.getName();
			}
			// Only entries in the directory tree's selection are copied; unselected children are
			// skipped without a warning.
			if(action.getWindow().getDirTree().contains(file) != true){
				return;
			}
			// A source that disappeared is a warning, not a fatal error.
			if(file.exists() == false){
				Log.printf(":WARN:%s %s\n", action.getWindow().getXpathParser().getStatusMessage(42), file.getPath());
				warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.CopyDoNotSomeFiles);
				return;
			}
			JFile dir = new JFile(path); 
			// A new directory takes the source time; an existing one is kept and, in Directory and
			// Drive modes, needs overwrite confirmation.
			if(dir.exists() == false){
				dir.mkdir();
				dir.setLastModified(file.lastModified());
			}else{
				if(mode == EnumModeType.Directory || mode == EnumModeType.Drive){
					// A refusal skips the whole directory and also sets action's exception, so the
					// parents' loops stop too.
					boolean ret = dispOverWriteDialog(dir);
					if(ret == true){
						return;
					}
				}
			}
			// Attributes are read from the source now and applied to the target only after all
			// children are copied.
			AttributeManager attr = new AttributeManager();
			attr.getAttributesFromFile(file);
			sub = file.listFiles();
			// A null listing returns before the attributes are applied.
			if(sub == null){
				return;
			}
			
			for(int i = 0; sub.length>i; i++){
				if(monitor.isCanceled()){
					throw new InterruptedException("doCopy()");
				}
				try{
					doCopy(monitor, sub[i], path, mode);
				}catch(IOException ioe){
					// A failed child is already logged as a warning, so its siblings are still
					// copied.
					continue;
				}catch(Exception ne){
					throw ne;
				}
				// Same stop check as in run, so a refusal deep in the tree ends every level.
				Exception err = action.getException();
				if(err != null){
					return;
				}
			}
			
			attr.setAttributesToFile(dir);
			attr = null;
			
			return;
		}

		if(action.getWindow().getDirTree().contains(file) != true){
			return;
		}
		
		if(file.exists() == false){
			Log.printf(":WARN:%s %s\n", action.getWindow().getXpathParser().getStatusMessage(43), file.getPath());
			warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.CopyDoNotSomeFiles);
			return;
		}
		
		JFile outFile = null;
		JFile outFileWk = null;
		BufferedInputStream inStram = null;
		BufferedOutputStream outStram = null;
		
		try{
			monitor.subTask(action.getWindow().getXpathParser().getStatusMessage(21) + file.getPath());
			outFile = new JFile(path + separator + file.getName());
			// The work file sits in the same directory as the target, named with a prefix, the
			// current time in milliseconds and the source name, so an existing target stays
			// untouched until the copy is complete.
			outFileWk = new JFile(path + separator + "cdc" + 
					System.currentTimeMillis() + file.getName());
			
			if(outFile.exists() == true){
				boolean ret = dispOverWriteDialog(outFile);
				if(ret == true){
					return;
				}
			}
			inStram = new BufferedInputStream(new FileInputStream(file));
			outStram = new BufferedOutputStream(new FileOutputStream(outFileWk));
			
			byte[] buff = new byte[0x64000];
			int len = 0;
			while((len = inStram.read(buff, 0, buff.length)) != -1){
				outStram.write(buff, 0, len);
				if(monitor.isCanceled()){
					Log.printf(":INFO:File Copy Interrupted %s\n", outFile.getPath());
					throw new InterruptedException("doCopy()");
				}
				// Progress is counted in whole thousands of bytes per chunk. A 1,000,000-byte file
				// read in three full-buffer chunks reports 409 + 409 + 180 = 998 units, and the 1
				// below brings it to 999.
				monitor.worked(len/1000);
			}
			
			outStram.flush();
			
			monitor.worked(1);
			
			// Closed and nulled before the rename, so finally does not close them a second time.
			if(inStram != null){
				inStram.close();
				inStram = null;
			}
			if(outStram != null){
				outStram.close();
				outStram = null;
			}
			
			AttributeManager attr = new AttributeManager();
			attr.getAttributesFromFile(file);
			
			if(outFileWk.exists()){
				if(outFile.exists()){
					Debug.printf(7, "doCopy#delete() [%s]\n",outFile.getPath());
					// The old target is deleted first because File.renameTo does not reliably
					// replace an existing file.
					outFile.delete();
				}
				// A failed rename sets the warning and throws, and the IOException handler below
				// logs it and rethrows.
				if(outFileWk.renameTo(outFile) == false){
					Debug.printf(7, "doCopy#renameTo() bad [%s] -> [%s]\n",outFileWk.getPath(), outFile.getPath());
					Log.printf(":WARN:%s %s\n", action.getWindow().getXpathParser().getStatusMessage(44), file.getPath());
					warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.CopyDoNotSomeFiles);
					throw new IOException("doCopy!IOException");
				}
			}
			if(outFile.exists() == true){
				attr.setAttributesToFile(outFile);
				attr = null;
			}
		}catch(InterruptedException ex){
			// On cancellation the finally block still removes the partial work file.
			throw new InterruptedException("doCopy()");
		}catch(IOException ie){
			Log.printf(":WARN:%s %s\n", action.getWindow().getXpathParser().getStatusMessage(44), file.getPath());
			warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.CopyDoNotSomeFiles);
			// A new IOException tells the calling loop to skip this file and continue.
			throw new IOException("doCopy!IOException");
		}catch(Exception e){
			// Any other failure is fatal: it is stored on action, which stops every loop, and then
			// rethrown.
			action.setException(new FileSelectCopyException(EnumFileSelectCopyExceptionValue.FatalError));
			throw e;
		}finally{
			// Close errors are only logged, so they never replace the exception already in flight.
			try{
				if(inStram != null){
					inStram.close();
				}
				if(outStram != null){
					outStram.close();
				}
			}catch(Exception ex){
				Log.printf(":WARN:FileCopyLongRun#doCopy$close() %s\n", file.getPath());
				Log.printStackTrace(ex);
			}
			// A work file still here after the rename belongs to a cancelled or failed copy.
			if(outFileWk != null && outFileWk.exists()){
				outFileWk.delete();
			}
		}
	}
	
	/**
	 * コピー先の親階層を引数のパスに追加する
	 * @param file コピー元のファイル
	 * @param path コピー先のパス
	 * @param mode ファイル保持モード
	 * @return 追加したファイルのパス
	 */
	private String addDriveName(File file ,String path, int mode){
		// In Drive mode the result is the source's parent path, with slashes turned into
		// backslashes and then the first backslash into a slash, so "C:\data" becomes "C:/data".
		// That folder is created under the destination. Other modes return an empty string.
		String work = "";
	    if(mode == EnumModeType.Drive){
			work = file.getParent();
			//Windows対応
			work = work.replaceAll("/", "\\\\");
			work = work.replaceFirst("\\\\", "/");
			File drive = new File(path + work);
			if(drive.exists() == false){
				drive.mkdirs();
			}
	    }
		return work;
	}
	
	/**
	 * 上書き確認ダイアログの表示
	 * @param infile ダイアログに表示するファイルのパス
	 * @return 上書きキャンセルの有無
	 */
	private boolean dispOverWriteDialog(File infile){
		
		final File file = infile;
		// When the window is already in overwrite mode, no dialog is shown and false means "go
		// ahead".
		if(action.getWindow().isOverWrite() == false){
			// syncExec shows the dialog on the UI thread and blocks the copy thread until the user
			// answers.
			action.getWindow().getShell().getDisplay().syncExec(
					new Runnable(){
						public void run(){
							String overWriteTitel = null;
							String overWriteMsg1 = null;
							String overWriteMsg2 = null;
							String overWriteButtonYes = null;
							String overWriteButtonNo = null;
							try{
								overWriteTitel = action.getWindow().getXpathParser().getToDirNotEmptyDialogName();
								if(file.isDirectory()){
									overWriteMsg1 = action.getWindow().getXpathParser().getToDirNotEmptyDialogLabelText(2);
								}else{
									overWriteMsg1 = action.getWindow().getXpathParser().getToDirNotEmptyDialogLabelText(3);
								}
								overWriteMsg2 = action.getWindow().getXpathParser().getToDirNotEmptyDialogLabelText(4);
								overWriteButtonYes = action.getWindow().getXpathParser().getToDirNotEmptyDialogButtonText(1);
								overWriteButtonNo = action.getWindow().getXpathParser().getToDirNotEmptyDialogButtonText(2);
							}catch(Exception e){
								e.printStackTrace();
							}
							
							MessageDialog mDialog = new MessageDialog(action.getWindow().getShell(), overWriteTitel, null,
									overWriteMsg1 + "\n" + file.getPath() + "\n" + overWriteMsg2,  MessageDialog.QUESTION,
									new String[]{overWriteButtonYes, overWriteButtonNo}, 1);

							// Index 1 is the second button, "No", which is also the default.
							int ret = mDialog.open();
							if(ret == 1){
								action.getWindow().setStatus(action.getWindow().getXpathParser().getStatusMessage(17));
								action.setException(new FileSelectCopyException(EnumFileSelectCopyExceptionValue.OverWriteNO));
								action.setRetDialog(true);
							}else{
								// Choosing "Yes" sets the overwrite mode.
								action.getWindow().setOverWriteMode(EnumOverWriteModeType.OverWrite);
							}
						}
					}
			);
			// Returns the flag stored on action; once "No" has set it, it stays true here.
			return action.getRetDialog();
		}
		return false;
	}

	/**
	 * Holds the last warning of the most recent run, or null if every file was copied.
	 */
	public FileSelectCopyException getWarning(){
		return warning;
	}
		
}
