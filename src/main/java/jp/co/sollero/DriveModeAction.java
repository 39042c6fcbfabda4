/*
 * Radio action that switches the window into drive mode and shows the matching status text; its
 * label is keyAlt and keyCtrl joined, and its icon comes from a classpath resource.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

//--------------------------------------------------------------------------------
//
// Mode
//
//--------------------------------------------------------------------------------
class DriveModeAction extends Action {

  private FileSelectCopy window;
  private String toolTipFile = "resource/drivemode001.png";

  public DriveModeAction(FileSelectCopy window,
                          String keyAlt, String keyCtrl, String toolTip) {

    super("RADIO_A", Action.AS_RADIO_BUTTON);

    this.window = window;
    
    this.setText(keyAlt + keyCtrl);
    this.setToolTipText(toolTip);

    // A missing icon is only logged, and the action works without an image.
    try {
      setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
    } catch (Exception e) {
      Log.printf(":INFO:DriveModeAction#DriveModeAction$setImageDescriptor()\n");
      Log.printStackTrace(e);
    }
  }

  public void run() {
    window.setMode(EnumModeType.Drive);
    window.setStatus(window.getXpathParser().getStatusMessage(5));
  }

}
