package jp.co.sollero;

//--------------------------------------------------------------------------------
//
// FileSelectCopyException Value Class
//
//  このクラスは、コピーキャンセルを知らせるExceptionを単純に文字列にしたような
//  イメージです
//
//--------------------------------------------------------------------------------
class EnumFileSelectCopyExceptionValue {

  // コピー先上書き確認”NO”の場合
  static final String OverWriteNO = "OverWriteNO";

  // ライセンス書き込み時間異常
  static final String BadLicenseWriteTime = "BadLicenseWriteTime";

  // コピーしなかったファイルがある
  static final String CopyDoNotSomeFiles = "CopyDoNotSomeFiles";

  // 重大な問題発生時
  static final String FatalError = "FatalError";

  // Copy元が存在しない。（Ex.Cut）
  static final String NotExistFile = "NotExistFile";
}
