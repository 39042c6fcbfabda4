/*
 * Turns a press and release inside an item's checkbox area of a MyCheckboxTreeViewer into a click
 * that the viewer handles. mouseDown remembers the event only when the pointer is in a checkbox
 * area. mouseUp acts only if a press was remembered and the release is also in a checkbox area on
 * the same widget; it then clears the stored press. mouseClick finds the tree item under the
 * pointer and passes it with the event to the viewer's handleSelect.
 */
package jp.co.sollero;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;

public class MouseListenerForMyCheckboxTreeViewer implements MouseListener {

	private MyCheckboxTreeViewer treeView = null;

	/**
	 * The pending press; null when no press in a checkbox area is waiting for its release.
	 */
	private MouseEvent mouseEvent = null;

	/**
	 * Creates a mouse listener that toggles checkboxes of the given tree viewer.
	 * @param inTreeView
	 */
	public MouseListenerForMyCheckboxTreeViewer( MyCheckboxTreeViewer inTreeView ) {
		super( );

		this.treeView = inTreeView;
	}

	@Override
	public void mouseDoubleClick(MouseEvent event) {
		// do nothing
	}

	@Override
	public void mouseDown(MouseEvent event) {

		if ( checkMousePointerInCheckbox(event) ) {
			mouseEvent = event;

		}
	}

	@Override
	public void mouseUp(MouseEvent event) {

		if ( mouseEvent == null ) {
			return;
		}

		Debug.printf(7, "MouseListenerForMyCheckboxTreeViewer$mouseUp() "
				+ "x=%s, y=%s,item=%s\n",
				event.x == mouseEvent.x ? "EQU" : "NEQ",
				event.y == mouseEvent.y ? "EQU" : "NEQ",
				event.widget.equals( mouseEvent.widget ) ? "EQU" : "NEQ"
		);

		// Only the widget is compared, not the item or the coordinates, so a release in another
		// item's checkbox area of the same tree still counts as a click.
		if ( checkMousePointerInCheckbox(event)
				&& event.widget.equals( mouseEvent.widget)
			) {
			mouseClick(event);
		}
		// Cleared after every handled release so that a later release cannot reuse an old press.
		mouseEvent = null;
	}

	public void mouseClick(MouseEvent event) {

		Debug.printf(7, "MouseListenerForMyCheckboxTreeViewer$mouseClick() "
				+ "button=%d, stateMask=%s, x=%d, y=%d,columnCount=%d,itemcount=%d\n",

				event.button,
				(event.stateMask & SWT.CTRL) != 0 ? "SWT.CTRL" :
					(event.stateMask & SWT.SHIFT) != 0 ? "SWT.SHIFT" : "NON",
				event.x,
				event.y,
				treeView.getTree().getColumnCount(),
				treeView.getTree().getItemCount()
		);

		Point pt = new Point(event.x, event.y);
		// getItem returns null when the point is not on an item, in which case nothing happens.
		TreeItem ti = treeView.getTree().getItem(pt);
		if ( ti != null ) {
			treeView.handleSelect( event, ti );
		}
	}

	/**
	 * <br>
	 * マウスポインタがチェックボックス内にあるかどうかを判定する<br>
	 * チェックボックス内ならtrue <br>
	 * @return
	 */
	private boolean checkMousePointerInCheckbox( MouseEvent event ) {

		boolean ret = false;

		Point pt = new Point(event.x, event.y);
		TreeItem ti = treeView.getTree().getItem(pt);
		// The item bounds start at its content, so the checkbox area is looked for to the left of
		// rct.x.
		Rectangle rct = (ti != null ? ti.getBounds() : null);

		Debug.printf(7, "MouseListenerForMyCheckboxTreeViewer$checkMousePointerInCheckbox() "
				+ "rectX=(%d<-%d->%d), rectY=(%d<-%d->%d)\n",
				rct != null ? rct.x - treeView.app.indicator_size - treeView.app.indicator_spacing : -1,
				event.x,
				rct != null ? rct.x - treeView.app.indicator_spacing : -1,
						rct != null ? rct.y : -1,
								event.y,
								rct != null ? rct.y + rct.height : -1
		);

		// The horizontal test is exclusive on both sides: x must lie strictly between rct.x -
		// indicator_size - indicator_spacing and rct.x - indicator_spacing. The vertical test
		// includes both edges. Example: with rct.x 40, size 13 and spacing 3, x from 25 to 36
		// passes.
		if ( rct != null
				&& rct.x - treeView.app.indicator_spacing > event.x
						&& rct.x - treeView.app.indicator_size - treeView.app.indicator_spacing < event.x
						&& rct.y <= event.y
						&& rct.y + rct.height >= event.y
			) {
			Debug.printf(7, "MouseListenerForMyCheckboxTreeViewer$checkMousePointerInCheckbox() "
					+ "Item=%s, rectX=%d, rectY=%d, hight=%d, width=%d, POINT IN\n",
					ti != null ? ti : "NULL",
					rct != null ? rct.x : -1,
					rct != null ? rct.y : -1,
					rct != null ? rct.height : -1,
					rct != null ? rct.width : -1
					);
			ret = true;
		}

		return ret;
	}

}
