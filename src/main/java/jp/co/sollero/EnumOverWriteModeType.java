/*
 * Two integer codes for creating a new target or overwriting one, with length holding their count
 * of 2.
 */
package jp.co.sollero;

//--------------------------------------------------------------------------------
//
// OverWrite Mode Type Class
//
//--------------------------------------------------------------------------------
class EnumOverWriteModeType {

  static final int Create = 0;     // 新規
  static final int OverWrite = 1;  // 上書き

  static final int length = 2;

}
