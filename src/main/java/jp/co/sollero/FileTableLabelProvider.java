/*
 * Supplies the file table's text for each column of a File row, and no images.
 */
package jp.co.sollero;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Column 0 is the file name, column 1 the size in bytes, and column 2 the last-modified time.
 */
class FileTableLabelProvider extends LabelProvider implements ITableLabelProvider {
  public String getColumnText(Object element, int columnIndex) {
    File file = (File)element;
    switch (columnIndex) {
    case 0:
      return file.getName();
    case 1:
      return String.valueOf(file.length());
    case 2:
      // Makes a new formatter on each call: four-digit year, month and day, then 24-hour time, in
      // the default time zone.
      return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.lastModified()));
    }
    // Any other column index gets no text.
    return null;
  }
  public Image getColumnImage(Object element, int columnIndex) {
    return null;
  }
}
