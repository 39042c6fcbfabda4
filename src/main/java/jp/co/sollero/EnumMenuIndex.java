package jp.co.sollero;

//--------------------------------------------------------------------------------
//
// Menu Index Class
//
//--------------------------------------------------------------------------------
class EnumMenuIndex {

  static final int Name = 0;  // Menu name
  static final int Ctrl = 1;  // Menu ctrl
  static final int ToolTip = 2;  // Menu tool tip

  /**
   * Equals the number of indices above. Keep it in step when adding one.
   */
  static final int length = 3;

}
