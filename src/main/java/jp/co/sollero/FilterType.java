package jp.co.sollero;

/**
 * ディレクトリ挙動制御
 *
 */
enum FilterType { Directory, File, Both }
