/*
 * Long-running task that writes each entry of the window's DirTree to logs\dirtree.tmp, one CRLF
 * line per entry with its path and YES or NON for whether it exists on disk.
 */
package jp.co.sollero;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

//--------------------------------------------------------------------------------
//
// DumpTree LongRun
//
//--------------------------------------------------------------------------------
class DumpTreeLongRun implements IRunnableWithProgress {
  
  private FileSelectCopy window = null;
  public IProgressMonitor monitor = null;

  public DumpTreeLongRun(FileSelectCopy window) {
    this.window = window;
  }

  public void run(IProgressMonitor monitor)
          throws InvocationTargetException, InterruptedException {
    
    this.monitor = monitor;

    try {

      monitor.beginTask("Debug Tree Data Dump", 0);

      PrintStream prn = null;
      try {

        // The path is relative to the working directory; if the file cannot be created,
        // PrintStream throws and the dump is skipped.
        File tmp = new File("logs\\dirtree.tmp");
        prn = new PrintStream(tmp);

        File[] entities = window.getDirTree().getEntities(monitor);
        // With an empty set the method returns here, and both finally blocks still close the file
        // and call monitor.done.
        if (entities.length == 0) return;

        // The task restarts with the entry count as its total, after getEntities already began its
        // own task on the same monitor.
        monitor.beginTask("Debug Tree Data Dump", entities.length);

        for (int i = 0; entities.length > i; i++) {
          monitor.worked(1);

          prn.format("%s isExists %s\r\n",
                      entities[i].getPath(),
                      entities[i].exists()? "YES" : "NON");
        }

      } catch (Exception e) {
        e.printStackTrace();

      } finally {
        if (prn != null) {
          prn.flush();
          prn.close();
          prn =null;
        }
      }

    } catch (Exception e) {
      Log.printf(":ERROR:DumpTreeLongRun#run()\n");
      Log.printStackTrace(e);

    } finally {
      monitor.done();
    }
  }

}
