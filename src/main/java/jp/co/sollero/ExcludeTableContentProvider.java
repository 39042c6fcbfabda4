package jp.co.sollero;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The rows of the exclude dialog's table are the keys of its ExcludeTable, in key order.
 */
class ExcludeTableContentProvider implements IStructuredContentProvider {
	public Object[] getElements(Object input) {
		return ((ExcludeTable)input).getElement();
	}
	public void dispose() {
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
