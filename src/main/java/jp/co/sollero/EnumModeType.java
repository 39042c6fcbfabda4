/*
 * Integer mode codes 0 to 2, with length() giving their count of 3; DriveModeAction passes Drive
 * to setMode.
 */
package jp.co.sollero;

//--------------------------------------------------------------------------------
//
// Mode Type Class
//
//--------------------------------------------------------------------------------
class EnumModeType {

  static final int Directory = 0;
  static final int File = 1;
  static final int Drive = 2;

  public static int length() { return 3; }

}
