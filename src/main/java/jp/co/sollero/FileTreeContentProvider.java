/*
 * Feeds the directory tree viewer with folders only. The string input "root" yields the
 * file-system roots that exist, and any File yields its subdirectories sorted by FileSort.
 * hasChildren builds the same listing to answer, so each check lists the directory again.
 */
package jp.co.sollero;

import java.io.File;
import java.util.Arrays;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class FileTreeContentProvider implements ITreeContentProvider {
  public Object[] getChildren(Object element) {
    File[] flist = ((File)element).listFiles(new LocalFileFilter(FilterType.Directory));
    // listFiles returns null for a non-directory or an unreadable one, which becomes an empty
    // array.
    if(flist != null){
	    Arrays.sort(flist, new FileSort());
	    return flist;
    }
    return new Object[0];
  }
  public Object[] getElements(Object element) {
	  
	  Object[] obj = null;
	  
	  if ((element instanceof String) && element.equals("root")) {
		  File[] drives = File.listRoots();
		  // Two passes, first counting the roots that exist and then filling an array of that
		  // size; with three roots of which one does not exist, the array has two entries.
		  int j = 0;
		  for(int i = 0; drives.length > i; i++){
			  if(drives[i].exists()){
				  j++;
			  }
		  }
		  obj = new Object[j];
		  int k = 0;
		  for(int i = 0; drives.length > i; i++){ 
			  if(drives[i].exists()){
				  obj[k++] = drives[i];
			  }
		  }
		  return obj;
	  }
	  
	return getChildren(element);
  }
  public boolean hasChildren(Object element) {
	  
	  if ((element instanceof String) && element.equals("root")) {
		  File[] drives = File.listRoots();
		  int j = 0;
		  for(int i = 0; drives.length > i; i++){
			  if(drives[i].exists()){
				  j++;
			  }
		  }
		  if(j > 0){
			  return true;
		  }else{
			  return false;
		  }
	  }
	  
	  if(getChildren(element).length > 0){
		  return true;
	  }else{
		  return false;
	  }
  }
  public Object getParent(Object element) {
    return ((File)element).getParentFile();
  }
  public void dispose() {
  }
  public void inputChanged(Viewer viewer, Object old_input, Object new_input) {
  }
}
