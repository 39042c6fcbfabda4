package jp.co.sollero;

import java.io.File;
import java.util.Arrays;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The table lists the plain files of the folder selected in the tree, sorted as the tree sorts
 * its folders. A null input or an unreadable folder lists nothing.
 */
class FileTableContentProvider implements IStructuredContentProvider {
  public Object[] getElements(Object element) {
    if (element instanceof File) {
      File[] flist = ((File)element).listFiles(new LocalFileFilter(FilterType.File));
      if (flist != null) {
        Arrays.sort(flist, new FileSort());
        return flist;
      }
    }
    return new Object[0];
  }
  public void dispose() {
  }
  public void inputChanged(Viewer viewer, Object old_input, Object new_input) {
  }
}
