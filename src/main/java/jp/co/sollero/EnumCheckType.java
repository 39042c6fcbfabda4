package jp.co.sollero;

//--------------------------------------------------------------------------------
//
// Check Type Class
//
//　チェックの種類　（問題ありの種類ではない）
//
//　 File = チェックしているのはFile
//　 Directory  = チェックしているのはDirectory
//　 Both = チェックしているのはFileもしくはDirectory
//
//--------------------------------------------------------------------------------
class EnumCheckType {

  static final int File = 0;
  static final int Directory = 1;
  static final int Both  = 2;

  /**
   * Must equal the number of constants above (0 to 2). Update it when adding one.
   */
  public static int length() { return 3; }

}
