/*
 * Copies the selected paths into the destination folder through a fixed chain of steps driven by
 * run. Cheap checks on the selection and the destination come first, then one or two confirmation
 * dialogs, then four progress jobs in order: size total, top-level listing, copy, and missing-file
 * check. Each job is built with this action, so the jobs and run share state through the setters
 * at the end of the class. The size total and the recorded exception are read back after the jobs.
 * The final status is picked from the recorded exception, or else from the two jobs' warnings.
 */
package jp.co.sollero;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;

//--------------------------------------------------------------------------------
//
// DoCopy
//
//--------------------------------------------------------------------------------
class DoCopyAction extends GetTopsAction {

  /**
   * Source of every status text, dialog parent, destination path and the selection, and the runner
   * for each progress job.
   */
  private FileSelectCopy window;
  private String toolTipFile = "resource/docopy001.png";

  /**
   * Loaded once in the constructor. If one lookup throws, it and every later field stay null and
   * the dialogs open with null texts.
   */
  private String toDirNotEmptyTitel = null;
  private String toDirNotEmptyMsg = null;
  private String toDirNotEmptyButtonYes = null;
  private String toDirNotEmptyButtonNo = null;

  private String toDirNoSpaceTitel = null;
  private String toDirNoSpaceMsg = null;
  private String toDirNoSpaceButtonYes = null;

  /**
   * Changed only through the setters by the jobs. allFileSize stays 0 until a job sets it, and
   * then the space check below always passes.
   */
  private int allFileCount = 0;
  private long allFileSize = 0L;

  /**
   * Reset at the start of run and again before the copy. After the copy, a non-null value skips
   * the not-exist check and picks the error status.
   */
  private Exception dead = null;
  /**
   * Cleared at each run; otherwise read and written only through its accessors.
   */
  private boolean retDialog = false;

  public DoCopyAction(FileSelectCopy window,
                       String keyAlt, String keyCtrl, String toolTip) {

    super(window);

    this.window = window;
    
    this.setText(keyAlt + keyCtrl);
    this.setToolTipText(toolTip);

    // A missing image resource is only logged, so the action is still built, without an icon.
    try {
      setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
    } catch (Exception e) {
      Log.printf(":WARN:DoCopyAction#DoCopyAction$setImageDescriptor()\n");
      Log.printStackTrace(e);
    }

    try {
      this.toDirNotEmptyTitel = window.getXpathParser().getToDirNotEmptyDialogName();
      this.toDirNotEmptyMsg = window.getXpathParser().getToDirNotEmptyDialogLabelText(1);
      this.toDirNotEmptyButtonYes = window.getXpathParser().getToDirNotEmptyDialogButtonText(1);
      this.toDirNotEmptyButtonNo = window.getXpathParser().getToDirNotEmptyDialogButtonText(2);

      this.toDirNoSpaceTitel = window.getXpathParser().getToDirNoSpaceDialogName();
      this.toDirNoSpaceMsg = window.getXpathParser().getToDirNoSpaceDialogLabelText(1);
      this.toDirNoSpaceButtonYes = window.getXpathParser().getToDirNoSpaceDialogButtonText(1);

    } catch (Exception e) {
      Log.printf(":ERROR:DoCopyAction#DoCopyAction$getToDirNotEmptyDialog*()\n");
      Log.printStackTrace(e);
    }
  }

  public void run() {

    // The same action object serves every run, so the previous run's exception and dialog result
    // are cleared first.
    dead = null;
    retDialog = false;

    // Every early return below overwrites this in-progress status with its own reason.
    window.setStatus(window.getXpathParser().getStatusMessage(4));

    // 選択ファイルなし
    if (window.getDirTree().length() == 0) {
      window.setStatus(window.getXpathParser().getStatusMessage(14));
      return;
    }

    // コピー先なし
    if (window.getToDir() == null) {
      window.setStatus(window.getXpathParser().getStatusMessage(15));
      return;
    }

    // getToDir returns a path string; the null case was handled just above.
    File toDir = new File(window.getToDir());
    // A regular file at the destination path counts as a missing folder.
    if (!toDir.isDirectory()) {

      // 新規モード以外でコピー先が存在しない場合は中止
      if (window.getOverWriteMode()
          != EnumOverWriteModeType.Create) {
        window.setStatus(window.getXpathParser().getStatusMessage(16));
        return;
      }

      // mkdirs
      if (toDir.mkdirs() == false) {
        window.setStatus(window.getXpathParser().getStatusMessage(49));
        return ;
      }
    }

    // コピー先が空でない
    if (toDir.list().length != 0 && !window.isOverWrite()) {
      MessageDialog mDialog = new MessageDialog(
          window.getShell(),
          this.toDirNotEmptyTitel,
          null, 
          this.toDirNotEmptyMsg,
          MessageDialog.QUESTION,
          new String[] { this.toDirNotEmptyButtonYes,
                         this.toDirNotEmptyButtonNo },
          0); // "yes" is the default
      // Index 1 is the second button; any other result, including the default 0, goes on to the
      // copy.
      int ret = mDialog.open();

      // NO の場合
      if (ret == 1) {
        window.setStatus(window.getXpathParser().getStatusMessage(17));
        return;
      }
    }

    // ProgressBarの表示
    // ファイルサイズ集計
    try {
      // Cancelling the job arrives as InterruptedException and gives status 17; any other failure
      // gives status 45 and ends the run.
      FileSizeLongRun ctlr = new FileSizeLongRun(this);
      window.run(true,true,ctlr);
      window.setStatus(window.getXpathParser().getStatusMessage(5));
    } catch (InterruptedException e) {
      Log.printf(":INFO:DoCopyAction#run$FileSizeLongRun#run!InterruptedException\n");
      window.setStatus(window.getXpathParser().getStatusMessage(17));
      return;
    } catch (Exception e) {
      Log.printf(":ERROR:DoCopyAction#FileSizeLongRun$run()\n");
      Log.printStackTrace(e);
      window.setStatus(window.getXpathParser().getStatusMessage(45));
      return;
    }

    // 容量チェック
    long toDirSize = toDir.getUsableSpace();

    // 容量不足 -> OverWrite=YESの場合はチェックしない
    if (this.allFileSize > toDirSize && !window.isOverWrite()) {
      MessageDialog mDialog = new MessageDialog(
                                      window.getShell(),
                                      this.toDirNoSpaceTitel,
                                      null,
                                      this.toDirNoSpaceMsg,
                                      MessageDialog.ERROR,
                                      new String[] {this.toDirNoSpaceButtonYes},
                                      0); // "yes" is the default
      mDialog.open();
      window.setStatus(window.getXpathParser().getStatusMessage(17));
      return;
    }

    // ProgressBarの表示
    // Topファイルリストアップ
    try {
      // Uses the same cancel and failure handling as the size job.
      TopFileLongRun ctlr = new TopFileLongRun(this);
      window.run(true,true,ctlr);
      window.setStatus(window.getXpathParser().getStatusMessage(5));
    } catch (InterruptedException e) {
      Log.printf(":INFO:DoCopyAction#run$TopFileLongRun#run!InterruptedException\n");
      window.setStatus(window.getXpathParser().getStatusMessage(17));
      return;
    } catch (Exception e) {
      Log.printf(":ERROR:DoCopyAction#run$getStatusMessage()\n");
      Log.printStackTrace(e);
      window.setStatus(window.getXpathParser().getStatusMessage(45));
      return;
    }

    // コピーオーダーをだす

    dead = null;    
    FileCopyLongRun ctlr = null;
    NotexistFileListupLongRun ctrl2 = null;
    try {
      // Copy
      ctlr = new FileCopyLongRun(this);
      // The copy job records any failure through setException rather than throwing it, which is
      // why dead is tested next.
      window.run(true,true,ctlr);
      // NotexistFile ( Ex.Cut ) チェク
      ctrl2 = new NotexistFileListupLongRun(this);
      // The not-exist check runs only when the copy recorded no exception. ctrl2 is built either
      // way for the warning check below.
      if (dead == null) window.run(true,true,ctrl2);
      window.setStatus(window.getXpathParser().getStatusMessage(5));
    } catch (InterruptedException e) {
      Log.printf(":INFO:DoCopyAction#run$FileCopyLongRun#run!InterruptedException\n");
      window.setStatus(window.getXpathParser().getStatusMessage(17));
      return;
    } catch (Exception e) {
      Log.printf(":ERROR:DoCopyAction#run$getStatusMessage()\n");
      Log.printStackTrace(e);
      window.setStatus(window.getXpathParser().getStatusMessage(45));
      return;
    }

    // エラーがあるとき
    try {
      // The ordinary end-of-copy status 5 set above remains unless one of these cases replaces it.
      if (dead != null) {
        // IOException の場合、空き容量がほぼ無ければ空き容量えらーとする
        if (dead instanceof IOException) {
          // Space is measured again after the copy, because the copy itself may have filled the
          // disk. For example, 50 bytes left gives status 23, and 1,000,000 bytes gives 22.
          File ff = new File(window.getToDir());
          // With fewer than 100 usable bytes left, an IOException is reported as out of space;
          // otherwise it is reported as a general error.
          if (ff.getUsableSpace() < 100) {
            // 空き容量えらー
            window.setStatus(window.getXpathParser().getStatusMessage(23));
          } else {
            // その他えらー
            window.setStatus(window.getXpathParser().getStatusMessage(22));
          }
        } else if (dead instanceof FileSelectCopyException) {
          // Compares the message with the value strings. Any other message leaves the status as
          // set earlier.
          if (dead.getMessage().equals(EnumFileSelectCopyExceptionValue.OverWriteNO))
            window.setStatus(window.getXpathParser().getStatusMessage(17));
          else if (dead.getMessage().equals(EnumFileSelectCopyExceptionValue.FatalError)) 
            window.setStatus(window.getXpathParser().getStatusMessage(45));
        }
      } else {
        // With no exception, the copy warning is checked before the not-exist warning. Both give
        // the same status.
        if (ctlr.getWarning() != null && ctlr.getWarning().getMessage().equals(EnumFileSelectCopyExceptionValue.CopyDoNotSomeFiles)) {
          // This warning is for a copy that skipped some files.
          window.setStatus(window.getXpathParser().getStatusMessage(41));
        } else if (ctrl2.getWarning() != null && ctrl2.getWarning().getMessage().equals(EnumFileSelectCopyExceptionValue.NotExistFile)) {
          // Only reached when the copy reported no such warning.
          window.setStatus(window.getXpathParser().getStatusMessage(41));
        }
      }
    } catch (Exception e) {
      // A failure here is only logged, so the status set earlier stays visible.
      Log.printf(":ERROR:DoCopyAction#run!Exception\n");
      Log.printStackTrace(e);
    }
  }

  /**
   * Setter and getter pairs through which the progress jobs report totals, the exception and the
   * dialog result back to run.
   */
  public int getAllFileCount() { return this.allFileCount; }
  public void setAllFileCount(int val) { this.allFileCount = val; }

  public long getAllFileSize() { return this.allFileSize; }
  public void setAllFileSize(long val) { this.allFileSize = val; }

  public FileSelectCopy getWindow() { return window; }
  
  public Exception getException() { return dead; }
  public void setException(Exception e) { dead = e; }

  public boolean getRetDialog()  { return retDialog; }
  public void setRetDialog(boolean ret)  { retDialog = ret; }

}
