/*
 * Labels nodes by file name, except roots: they have no parent and an empty name, so their full
 * path is shown instead.
 */
package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;

class FileTreeLabelProvider extends LabelProvider {
  public String getText(Object element) {
	  if(((File)element).getParent() == null){
		  return ((File)element).getPath();
	  }
	  return ((File)element).getName();
  }
}
