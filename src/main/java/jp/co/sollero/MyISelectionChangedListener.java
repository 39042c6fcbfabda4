/*
 * Forwards the first element of a structured selection to the window, first to fill its table
 * viewer and then to record the current selection as a File.
 */
package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class MyISelectionChangedListener implements ISelectionChangedListener {

	private FileSelectCopy window = null;

	/**
	 * Creates a listener that passes the selected file to the window.
	 * 
	 * @param window
	 */
	public MyISelectionChangedListener(FileSelectCopy window) {
		super();
		this.window = window;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {

		try {
			// This cast and the File casts below throw if the selection holds something else; the
			// catch logs the exception instead of letting it reach the viewer.
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			// getFirstElement gives null for an empty selection, and null passes through both
			// casts to the window.
			Object selected_file = selection.getFirstElement();

			Debug.printf(7, "selectionChanged in %s\n",
					selected_file == null ? "NULL" : ((java.io.File)selected_file).getPath() );

			window.setFileToTableViewer( selected_file );
			window.setNowSelectionChanged( (File) selected_file );

			Debug.printf(1, "selectionChanged out\n");
		}
		catch (Exception e) {

			Log.printf(":ERROR:MyISelectionChangedListener#selectionChanged()\n");
			Log.printStackTrace(e);
		}

	}
}
