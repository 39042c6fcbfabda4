/*
 * Keeps a sorted set of selected files and directories, with add and remove operations that either
 * walk a whole directory tree or touch only a directory and its direct files. The walking methods
 * report to an IProgressMonitor and turn a user cancel into an InterruptedException that is
 * rethrown at every recursion level; other exceptions are only logged. Read methods build arrays
 * from the set, while the child queries look at the disk instead. The window is not serialized, so
 * after deserialization or the no-argument constructor, setWindow must be called before any method
 * that builds progress text or a filter from it.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;

//--------------------------------------------------------------------------------
//
// Dir Tree control
//
//--------------------------------------------------------------------------------
class DirTree implements Serializable {

  private static final long serialVersionUID = -9211857647248597495L;

  /**
   * Entries are ordered by File.compareTo on the path name; getTop, getFiles and getEntities
   * return entries in this order.
   */
  private TreeSet<File> tbl;

  /**
   * Null after deserialization; it supplies the exclusion filter and the status texts.
   */
  private transient FileSelectCopy window;
  
  public DirTree(FileSelectCopy window) {
    this.window = window;
    this.tbl = new TreeSet<File>();
  }

  public DirTree() {
    this.window = null;
    this.tbl = new TreeSet<File>();
  }

  public void setWindow(FileSelectCopy window) {
    this.window = window;
  }

  // claerAll
  public void claerAll() {
    tbl.clear();
  }

  // add
  public void add(File me) {

    if (tbl.contains(me)) return;

    tbl.add(me);
  }

  // addAll
  // @throws InterruptedException
  public void addAll(File me, IProgressMonitor monitor)
                      throws InterruptedException {

    // An entry already in the set ends the call, so a selected directory is not listed again and
    // files added on disk later are not picked up.
    if (tbl.contains(me)) return;

    tbl.add(me);
    if (me.isDirectory() == true) {
      monitor.worked(1);

      Debug.printf(0, "DirTree#addAll() list get in\n");
      // Children pass through an ExcludeFileFilter built from the window, so excluded entries and
      // everything under them stay out of the set.
      File[] sub = me.listFiles(new ExcludeFileFilter(window));
      Debug.printf(0, "DirTree#addAll() list get out\n");

      // On a null listing the directory itself stays added, but nothing below it is.
      if (sub == null) return ;

      try {
        // Each child adds one unit of work, and its recursion adds one more if it is a directory,
        // so a directory with two files counts 1 + 2 = 3 units.
        for (int i = 0; sub.length > i; i++) {
          if (monitor.isCanceled()) {
            throw new InterruptedException("addAll()");
          }
          monitor.worked(1);
          monitor.subTask(window.getXpathParser().getStatusMessage(29) + sub[i].getPath());
          addAll(sub[i], monitor);
        }
      } catch (InterruptedException e) {
        Log.printf(":INFO:DirTree#addAll!InterruptedException\n");
        throw new InterruptedException("addAll");
      } catch (Exception e) {
        Log.printf(":ERROR:DirTree#addAll$addAll()\n");
        Log.printStackTrace(e);
      }
    }
  }

  // addOnDir
  // @throws InterruptedException
  public void addOnDir(File me, IProgressMonitor monitor)
      throws InterruptedException {

    if (tbl.contains(me)) return;

    tbl.add(me);
    if (me.isDirectory() == true) {
      monitor.worked(1);
      
      File[] sub = me.listFiles(new ExcludeFileFilter(window));
      if (sub == null) return ;
      try {
        for (int i = 0; sub.length > i; i++) {
          if (monitor.isCanceled()) {
            throw new InterruptedException("addAll()");
          }
          monitor.worked(1);
          monitor.subTask(window.getXpathParser().getStatusMessage(29) + sub[i].getPath());
          // Subdirectories are skipped, not recursed into, so one call adds at most one level of
          // files.
          if (sub[i].isFile()) {
        	  this.add(sub[i]);
          }
        }
      } catch (InterruptedException e) {
        Log.printf(":INFO:DirTree#addOnDir!InterruptedException\n");
        throw new InterruptedException("addOnDir");
      } catch (Exception e) {
        Log.printf(":ERROR:DirTree#addOnDir$add()\n");
        Log.printStackTrace(e);
      }
    }
  }

  // rm
  public void rm(File me) {

    if (tbl.contains(me) == false) return;

    tbl.remove(me);
  }

  // rmAll
  // @throws InterruptedException
  public void rmAll(File me, IProgressMonitor monitor)
                      throws InterruptedException {

    // An entry that is not selected ends the call, so recursion does not descend into unselected
    // subdirectories.
    if (tbl.contains(me) == false) return;

    if (me.isDirectory() == true) {
      monitor.worked(1);

      // The listing is unfiltered, so every child on disk is checked against the set.
      File[] sub = me.listFiles();
      if ( sub == null) {
        tbl.remove(me);
        return;
      }

      try {
        for (int i = 0; sub.length > i; i++) {
          if (monitor.isCanceled()) {
            throw new InterruptedException("rmAll()");
          }
          monitor.worked(1);
          monitor.subTask(window.getXpathParser().getStatusMessage(30) + sub[i].getPath());
          rmAll(sub[i],monitor);
        }
      } catch (InterruptedException e) {
        Log.printf(":INFO:DirTree#rmAll!InterruptedException\n");
        throw new InterruptedException("rmAll");
      } catch (Exception e) {
        Log.printf(":ERROR:DirTree#rmAll$rmAll()\n");
        Log.printStackTrace(e);
      }
    }

    // This step is reached only if no cancel was thrown, so a cancelled call leaves the directory
    // selected while some descendants may already be removed.
    tbl.remove(me);
  }
  
  // rmOnDir
  // @throws InterruptedException
  public void rmOnDir(File me, IProgressMonitor monitor)
      throws InterruptedException {

	  if (tbl.contains(me) == false) return;

	  if (me.isDirectory() == true) {
		  monitor.worked(1);
		  
		  File[] sub = me.listFiles();
		  if ( sub == null) {
			  tbl.remove(me);
			  return;
		  }
		  
		  try {
			  for (int i = 0; sub.length > i; i++) {
				  if (monitor.isCanceled()) {
					  throw new InterruptedException("rmAll()");
				  }
				  monitor.worked(1);
				  monitor.subTask(window.getXpathParser().getStatusMessage(30) + sub[i].getPath());
				  // Only files are removed; a selected subdirectory keeps its entry and its
				  // subtree.
				  if (sub[i].isFile()) {
					  this.rm(sub[i]);
				  }
			  }
		  } catch (InterruptedException e) {
			  Log.printf(":INFO:DirTree#rmOnDir!InterruptedException\n");
			  throw new InterruptedException("rmOnDir");
		  } catch (Exception e) {
			  Log.printf(":ERROR:DirTree#rmOnDir$rm()\n");
			  Log.printStackTrace(e);
		  }
	  }

	  tbl.remove(me);
  }

  // hasChiled
  public boolean hasChiled(File parent) {

    // This checks the disk, not the set: any entry of any kind returned by listFiles counts.
    File[] files = getChiled(parent);

    if (files.length > 0) {
      return true;
    }
    return false;
  }

  // getChiledCount
  public int getChiledCount(File parent) {

    File[] files = getChiled(parent);

    return files.length;
  }

  // getChiledCountIsFile
  public int getChiledCountIsFile(File parent) {

    File[] files = getChiledIsFile(parent);

    return files.length;
  }

  // getAllChiledCount
  public int getAllChiledCount(File me, IProgressMonitor monitor)
                                throws InterruptedException {

	// Counts every descendant on disk, files and directories, without consulting the set; two
	// files plus a subdirectory holding three files gives 3 + 3 = 6. The monitor is used only for
	// the label and the cancel check.
	int count = 0;

    if (me.isDirectory() == true) {
      monitor.subTask(me.getPath());

      File[] sub = me.listFiles();
      if ( sub == null) return count;
      count += sub.length;

      for (int i = 0; sub.length > i; i++) {
        if (monitor.isCanceled()) {
          throw new InterruptedException("getAllChiledCount()");
        }
        count += getAllChiledCount(sub[i],monitor);
      }
    }

    return count;
  }

  // getChiled
  public File[] getChiled(File parent) {

    // listFiles returns null for a path that is not a directory or cannot be read, so an empty
    // array is substituted and callers can always read its length.
    File[] files = parent.listFiles();

    if (files == null) files = new File[0];

    return files;
  }

  // getChiledIsFile
  public File[] getChiledIsFile(File parent) {
  
    File[] files = parent.listFiles(new FileFilter() {
      public boolean accept(File pathname) {
        return pathname.isFile();
      }
    });

    if (files == null) files = new File[0];

    return files;
  }

  // getTop
  public File[] getTop(IProgressMonitor monitor)
                        throws InterruptedException {
  
    // Returns the topmost selected entries: one whose direct parent is also selected is dropped.
    // With /a, /a/b and /x/y selected but not /x, the result is /a and /x/y. It returns null if an
    // unexpected exception was logged.
    File[] files = null;

    try {
      ArrayList<File> fl = new ArrayList<File>();

      monitor.beginTask(window.getXpathParser().getStatusMessage(4), tbl.size());
      monitor.subTask(window.getXpathParser().getStatusMessage(20));

      Iterator<File> ii = tbl.iterator();

      while (ii.hasNext()) {
        
        if (monitor.isCanceled()) {
          throw new InterruptedException("getTop");
        }
        File tf = ii.next();

        // Only the direct parent is checked: with /a and /a/b/c selected but not /a/b, /a/b/c
        // still counts as top.
        File par = tf.getParentFile();

        // 存在しないファイルもフィルタしている
        if (par != null && tbl.contains(par) == true) {
          ;
        } else if (tf.exists() == true) {
          fl.add(tf);
        }

        monitor.worked(1);
      }

      if (fl.isEmpty() == true) {
        files = fl.toArray(new File[0]);
      } else {
        files = fl.toArray(new File[fl.size()]);
      }
    } catch (InterruptedException e) {
      Log.printf(":INFO:DirTree#getTop!InterruptedException\n");
      throw new InterruptedException("getTop");
    } catch (Exception e) {
      Log.printf(":ERROR:DirTree#getTop!Exception\n");
      Log.printStackTrace(e);
    }

    return files;
  }

  // contains
  public boolean contains(File file) {
    return tbl.contains(file);
  }

  // length
  public int length() {
    return tbl.size();
  }

  // getFiles
  public File[] getFiles(IProgressMonitor monitor)
                          throws InterruptedException {
  
    // isFile is false both for directories and for paths gone from disk, so only existing regular
    // files are kept; the method returns null after a logged exception.
    File[] files = null;

    try {
      ArrayList<File> fl = new ArrayList<File>();

      monitor.beginTask(window.getXpathParser().getStatusMessage(4), tbl.size());
      monitor.subTask(window.getXpathParser().getStatusMessage(19));

      Iterator<File> ii = tbl.iterator();

      while (ii.hasNext()) {
        
        if (monitor.isCanceled()) {
          throw new InterruptedException("getFiles");
        }
        File tf = ii.next();

        // Fileのみ
        if (tf.isFile() == true) {
          fl.add(tf);
        }

        monitor.worked(1);
      }

      if (fl.isEmpty() == true) {
        files = fl.toArray(new File[0]);
      } else {
        files = fl.toArray(new File[fl.size()]);
      }
    } catch (InterruptedException e) {
      Log.printf(":INFO:DirTree#getFiles!InterruptedException\n");
      throw new InterruptedException("getFiles");
    } catch (Exception e) {
      Log.printf(":ERROR:DirTree#getFiles!Exception\n");
      Log.printStackTrace(e);
    }

    return files;
  }

  // hasSelectedChild
  public boolean hasSelectedChild(IProgressMonitor monitor, File dir)
                                      throws InterruptedException {

    // An unexpected exception is logged and answered as false.
    boolean ret = false;

    try {

      monitor.subTask(window.getXpathParser().getStatusMessage(26) + "  " + dir.getPath());
      monitor.worked(1);

      ret = hasSelectedChildSub(monitor, dir);

    } catch (InterruptedException e) {
      Log.printf(":INFO:DirTree#hasSelectedChild!InterruptedException\n");
      throw new InterruptedException("hasSelectedChild");
    } catch (Exception e) {
      Log.printf(":ERROR:DirTree#hasSelectedChild!Exception\n");
      Log.printStackTrace(e);
    }

    return ret;
  }

  // 直下のエントリのいずれかが選択されているか
  private boolean hasSelectedChildSub(IProgressMonitor monitor, File dir)
                                      throws InterruptedException {

    // Only direct children on disk are compared with the set, stopping at the first match, so a
    // selected grandchild alone gives false. Work units are added only for children that are not
    // selected.
    File[] files = null;
    boolean ret = false;

    try {

      files = dir.listFiles();

      if (files == null || files.length == 0) return ret;

      for (int i = 0; files.length > i; i++) {

        if (monitor.isCanceled()) {
          throw new InterruptedException("hasSelectedChildSub");
        }

        monitor.subTask(window.getXpathParser().getStatusMessage(26) + "  " + files[i].getPath());

        if (contains(files[i])) {
          ret = true;
          break;
        }

        monitor.worked(1);
      }

    } catch (InterruptedException e) {
      Log.printf(":INFO:DirTree#hasSelectedChildSub!InterruptedException\n");
      throw new InterruptedException("hasSelectedChildSub");
    } catch (Exception e) {
      Log.printf(":ERROR:DirTree#hasSelectedChildSub!Exception\n");
      Log.printStackTrace(e);
    }

    return ret;
  }

  //
  // 以下シリアライズのオーバーライド
  //
  private void writeObject(ObjectOutputStream out) throws IOException {
    // Only the set is written; setWindow must restore the window after reading.
    out.writeObject(tbl);
  }

  private void readObject(ObjectInputStream in)
                           throws IOException, ClassNotFoundException {
    tbl = (TreeSet<File>)in.readObject();
  }

  // getEntities
  public File[] getEntities(IProgressMonitor monitor)
                          throws InterruptedException {
  
    // A snapshot of every entry, including ones no longer on disk; null after a logged exception.
    File[] files = null;

    try {
      ArrayList<File> fl = new ArrayList<File>();

      monitor.beginTask(window.getXpathParser().getStatusMessage(4), tbl.size());
      monitor.subTask(window.getXpathParser().getStatusMessage(19));

      Iterator<File> ii = tbl.iterator();

      while (ii.hasNext()) {
        
        if (monitor.isCanceled()) {
          throw new InterruptedException("getFiles");
        }
        File tf = ii.next();
        fl.add(tf);

        monitor.worked(1);
      }

      if (fl.isEmpty() == true) {
        files = fl.toArray(new File[0]);
      } else {
        files = fl.toArray(new File[fl.size()]);
      }
    } catch (InterruptedException e) {
      Log.printf(":INFO:DirTree#getEntities!InterruptedException\n");
      throw new InterruptedException("getFiles");
    } catch (Exception e) {
      Log.printf(":ERROR:DirTree#getEntities!Exception\n");
      Log.printStackTrace(e);
    }

    return files;
  }


}
