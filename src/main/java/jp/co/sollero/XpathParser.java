/*
 * Reads one schema-validated XML resource from the classpath and answers text lookups against it
 * by XPath. createXpathParser must run first: it builds the DOM and a namespace-aware XPath and
 * stores them in the two shared fields. getElementValueByName reads those fields for every lookup.
 * Every other getter passes it a fixed absolute path under /tns:fileSelectCopy, sometimes with an
 * int id spliced into a predicate. Required values raise NullPointerException when absent,
 * key-control lookups tolerate absence, and getStatusMessage logs its failures instead of
 * throwing.
 */
package jp.co.sollero;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/*----------------------------------------------------------------------------------------*
 * ■ 概要						XpathParser
 *---------------------------------------------------------------------------------------*/
public class XpathParser {
/*----------------------------------------------------------------------------------------*
 *  変数定義                                                                        		*
 *---------------------------------------------------------------------------------------*/
	private Document			doc = null;
	/**
	 * Both fields stay null until createXpathParser succeeds. Every lookup dereferences them, so a
	 * getter called too early fails inside getElementValueByName. That failure is reported as an
	 * XpathParserException wrapping a NullPointerException.
	 */
	private XPath				xpath = null;
/*----------------------------------------------------------------------------------------*
 * ■ 概要		インスタンス作成										                  *
 *---------------------------------------------------------------------------------------*/
	public boolean createXpathParser() throws XpathParserException {
	
		// This is set to true only as the last step of the try block. Any earlier failure throws
		// instead of letting false reach the return.
		boolean		ret = false;

		// Every exception raised in this block leaves as an XpathParserException that wraps the
		// cause. This includes the two NullPointerExceptions thrown on purpose below, so callers
		// only ever see the wrapper.
		try {
//			ドキュメントビルダーファクトリを生成
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

//			検証を有効化
			dbf.setValidating(true);
//			名前空間サポート
			dbf.setNamespaceAware(true);
//			スキーマ検証
			dbf.setAttribute("http://apache.org/xml/features/validation/schema", true);

//			ドキュメントビルダーを生成
			DocumentBuilder db = dbf.newDocumentBuilder();

//			エラーハンドラ設定
			MyHandler myHandler = new MyHandler();
			// With validation on, problems are reported to MyHandler instead of the default
			// handler. Whether a validation error stops the parse depends on whether that handler
			// throws from its callbacks.
			db.setErrorHandler(myHandler);
//			EntityResolver
			XsdLoader xsdloader = new XsdLoader();
			// The parser consults this resolver for external entities it meets during the parse
			// that follows. The document is then read through the class loader of FileSelectCopy
			// at the resource path resource/FileSelectCopy.xml.
			db.setEntityResolver(xsdloader);

//			ドキュメントを取り込む
			this.doc = db.parse(FileSelectCopy.class.getClassLoader().getResourceAsStream("resource/FileSelectCopy.xml"));

			// If the resource is not on the classpath, getResourceAsStream returns null. parse
			// rejects a null stream with IllegalArgumentException, which the catch below wraps.
			// This check is for a null result from a parse that did not throw.
			if (this.doc == null) {
//				Null Document
				throw new NullPointerException("Null Document");
			}

//			XPathFactory 生成
			XPathFactory pxpf = XPathFactory.newInstance();

//			XPathを生成
			this.xpath = pxpf.newXPath();

			// A null XPath is turned into an exception here, inside the try. It therefore surfaces
			// as XpathParserException now rather than as a failure in a later lookup.
			if (this.xpath == null) {
//				Null XPath
				throw new NullPointerException("Null XPath");
			}

//			名前空間コンテキスト設定
			this.xpath.setNamespaceContext(new PersonalNamespaceContext());

			// This is reached only after the document is parsed and the XPath has its namespace
			// context. The tns prefix in every expression of this class is resolved through the
			// PersonalNamespaceContext set just above.
			ret = true;
		} catch (Exception e) {
//			Exceptionを処理
			throw new XpathParserException(e);
		}

		// When this method returns, the value is true; callers learn of a failure only through
		// XpathParserException.
		return ret;
	}

/*----------------------------------------------------------------------------------------*
 * ■ 概要		パスより値を取得										                  *
 *---------------------------------------------------------------------------------------*/
	public String getElementValueByName(String name) throws XpathParserException {

		// This stays null when the expression selects no node. Every caller tests for exactly that
		// outcome.
		String ret = null;

		// The expression is compiled again on each call with no caching. Compile errors,
		// evaluation errors and unset fields all end up wrapped in XpathParserException.
		try {

//			属性名称：Xpathを生成
			XPathExpression expr = xpath.compile(name);

//			属性とキーを生成
//			キャストしてループ（最後に一致したノードの値を返す）
			NodeList nodes = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
			// Each matching node overwrites ret, so the last node in document order wins. For
			// example, two matches 'A' then 'B' give 'B', and zero matches leave null. If an
			// element's text is split into several text nodes, for instance by an embedded
			// comment, only its last piece is returned.
			for (int i = 0; i < nodes.getLength(); i++) {
				// getNodeValue is non-null for text and attribute nodes but null for element
				// nodes. For an element, the String constructor therefore throws
				// NullPointerException, which is wrapped like any other failure. Every path in
				// this class ends in text().
				ret = new String(nodes.item(i).getNodeValue());
			}

		} catch (Exception e) {
//			Exceptionを処理
			throw new XpathParserException(e);
		}

		return ret;
	}
/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報              										  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * プログラム名を取得する
	 *
	 * @return プログラム名
	 */
	public String getProgramName() throws XpathParserException {

		String ret = null;

		// The lookup starts at the document root. A missing or empty programName element selects
		// no text node and so yields null.
		ret = getElementValueByName("/tns:fileSelectCopy/tns:programName/text()");
		// This NullPointerException is unchecked and thrown outside any try. It reaches the caller
		// as is, not as XpathParserException, and the same holds for every required-value check
		// below.
		if (ret == null) {
//			Null programName
			throw new NullPointerException("Null programName");
		}

		return ret;
	}
/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報 menu 情報            				  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * メニューファイル
	 *
	 * @return メニューファイル
	 */
	public String getMenuFile() throws XpathParserException {

		String ret = null;

		// This selects the title of the top-level menuItem whose menuId child equals the string
		// '1'. The predicate compares text, so an id written as '01' in the XML would not match.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuTitel/text()");
		// A missing top-level title throws immediately, since there is nothing to fall back to.
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * 作成して保存取得
	 *
	 * @return 作成して保存
	 */
	public String[] getMenuFileCreateNew() throws XpathParserException {

		// The array is sized by EnumMenuIndex.length and filled only at the Name, Ctrl and ToolTip
		// indices. Three separate XPath evaluations fill those slots.
		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 3 of menu 1. Name is required, and its absence throws before the
		// Ctrl and ToolTip lookups run.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='3']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='3']/tns:keyCtrl/text()");

		// A missing keyCtrl is allowed here: null becomes an empty string. The Ctrl slot of every
		// array getter is therefore never null, whereas the single-value KeyCtrl getters return
		// null.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='3']/tns:toolTip/text()");
		// ToolTip is required. Throwing here discards the partly filled array, so callers never
		// receive an incomplete one.
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}
	/***
	 * 開くを取得
	 *
	 * @return 開く
	 */
	public String getMenuFileOpen() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 2 of menu 1, title only. Its key control and tooltip come from
		// the two getters that follow, each a separate evaluation of the document.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='2']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * 開くキーコントロールを取得
	 *
	 * @return 開くキーコントロール
	 */
	public String getMenuFileOpenKeyCtrl() throws XpathParserException {

		String ret = null;

		// There is no null check, so a keyCtrl absent from the XML returns null to the caller. The
		// array getters turn that case into an empty string.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='2']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * 開くツールチップを取得
	 *
	 * @return 開くツールチップ
	 */
	public String getMenuFileOpenToolTip() throws XpathParserException {

		String ret = null;

		// The tooltip of sub-item 2 is required, unlike its key control.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='2']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 閉じる取得
	 *
	 * @return 閉じる
	 */
	public String[] getMenuFileClose() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 6 of menu 1. The array is filled in the same order and under the
		// same rules as getMenuFileCreateNew.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='6']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='6']/tns:keyCtrl/text()");

		// An absent key control for sub-item 6 becomes an empty string.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='6']/tns:toolTip/text()");
		// A missing tooltip for sub-item 6 throws even though Name and Ctrl were already found.
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 終了取得
	 *
	 * @return 終了
	 */
	public String getMenuFileEnd() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 1 of menu 1. A predicate on menuId, not position, chooses it, so
		// the order of sub-items in the XML does not matter.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='1']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * 終了キーコントロールを取得
	 *
	 * @return 終了キーコントロール
	 */
	public String getMenuFileEndKeyCtrl() throws XpathParserException {

		String ret = null;

		// This may return null when sub-item 1 of menu 1 has no keyCtrl.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='1']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * 終了ツールチップを取得
	 *
	 * @return 終了ツールチップ
	 */
	public String getMenuFileEndToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 1 of menu 1.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='1']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 上書き保存を取得
	 *
	 * @return 上書き保存
	 */
	public String[] getMenuFileSave() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 4 of menu 1 as a three-slot array, with the Name slot required.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='4']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='4']/tns:keyCtrl/text()");

		// An absent keyCtrl for sub-item 4 becomes an empty string.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		// A missing tooltip for sub-item 4 throws rather than leaving a null slot.
		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='4']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 名前を付けて保存取得
	 *
	 * @return 名前を付けて保存
	 */
	public String[] getMenuFileSaveByName() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 5 of menu 1 under the same fill order: Name, then Ctrl, then
		// ToolTip.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='5']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] = 
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='5']/tns:keyCtrl/text()");

		// Null is mapped to an empty string so the Ctrl slot is always usable as text.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		// The tooltip of sub-item 5 is required.
		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='1']/tns:menuItemSub[tns:menuId='5']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報 menu 情報            				  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * 編集取得
	 *
	 * @return 編集
	 */
	public String getMenuEdit() throws XpathParserException {

		String ret = null;

		// This is the title of the top-level menuItem whose menuId is '2'. The sub-item lookups
		// below nest under this same item.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * コピーモード取得
	 *
	 * @return コピーモード
	 */
	public String getMenuEditToCopy() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 2 of menu 2, title only; its key control and tooltip come from
		// the next two getters.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='2']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * コピーモードキーコントロールを取得
	 *
	 * @return コピーモードキーコントロール
	 */
	public String getMenuEditToCopyKeyCtrl() throws XpathParserException {

		String ret = null;

		// The result is null when sub-item 2 of menu 2 has no keyCtrl element or the element is
		// empty.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='2']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * コピーモードツールチップを取得
	 *
	 * @return コピーモードツールチップ
	 */
	public String getMenuEditToCopyToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 2 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='2']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}
	/***
	 * 除外ワード取得
	 *
	 * @return 除外ワード
	 */
	public String getMenuEditExcludeWords() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 1 of menu 2. The same menuId value '1' also appears at the top
		// level, but the predicate is scoped to menuItemSub under menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='1']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * 除外ワードキーコントロールを取得
	 *
	 * @return 除外ワードキーコントロール
	 */
	public String getMenuEditExcludeWordsKeyCtrl() throws XpathParserException {

		String ret = null;

		// This may return null; there is no fallback to an empty string.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='1']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * 除外ワードツールチップを取得
	 *
	 * @return 除外ワードツールチップ
	 */
	public String getMenuEditExcludeWordsToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip for sub-item 1 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='1']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * ディレクトリモード取得
	 *
	 * @return ディレクトリモード
	 */
	public String getMenuEditDirMode() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 3 of menu 2, title only.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='3']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * ディレクトリモードキーコントロール取得
	 *
	 * @return ディレクトリモードキーコントロール
	 */
	public String getMenuEditDirModeKeyCtrl() throws XpathParserException {

		String ret = null;

		// This returns null when sub-item 3 of menu 2 lacks a keyCtrl.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='3']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * ディレクトリモードツールチップ取得
	 *
	 * @return ディレクトリモードツールチップ
	 */
	public String getMenuEditDirModeToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 3 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='3']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * ファイルモード取得
	 *
	 * @return ファイルモード
	 */
	public String getMenuEditFileMode() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 4 of menu 2, title only.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='4']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * ファイルモードキーコントロール取得
	 *
	 * @return ファイルモードキーコントロール
	 */
	public String getMenuEditFileModeKeyCtrl() throws XpathParserException {

		String ret = null;

		// The result is null when no keyCtrl text exists for sub-item 4 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='4']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * ファイルモードツールチップ取得
	 *
	 * @return ファイルモードツールチップ
	 */
	public String getMenuEditFileModeToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 4 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='4']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * ドライブモード取得
	 *
	 * @return ドライブモード
	 */
	public String getMenuEditDriveMode() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 5 of menu 2, title only.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='5']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * ドライブモードキーコントロール取得
	 *
	 * @return ドライブモードキーコントロール
	 */
	public String getMenuEditDriveModeKeyCtrl() throws XpathParserException {

		String ret = null;

		// The result is null when sub-item 5 of menu 2 has no keyCtrl text.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='5']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * ドライブモードツールチップ取得
	 *
	 * @return ドライブモードツールチップ
	 */
	public String getMenuEditDriveModeToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 5 of menu 2.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='5']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 作成モード取得
	 *
	 * @return 作成モード
	 */
	public String[] getMenuEditCreateMode() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 6 of menu 2 as a three-slot array, with the Name slot checked
		// first.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='6']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='6']/tns:keyCtrl/text()");

		// An absent key control for sub-item 6 of menu 2 becomes an empty string.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		// The tooltip for sub-item 6 of menu 2 must exist, or the whole call throws.
		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='6']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 上書きモード取得
	 *
	 * @return 上書きモード
	 */
	public String[] getMenuEditOverMode() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 7 of menu 2, the highest sub-item id queried under menu 2.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='7']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='7']/tns:keyCtrl/text()");

		// The Ctrl slot for sub-item 7 falls back to an empty string.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='2']/tns:menuItemSub[tns:menuId='7']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 処理取得
	 *
	 * @return 処理
	 */
	public String getMenuRun() throws XpathParserException {

		String ret = null;

		// This is the title of the top-level menuItem whose menuId is '3'.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * コピー実行取得
	 *
	 * @return コピー実行
	 */
	public String getMenuRunDoCopy() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 1 of menu 3, title only.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='1']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}
	/***
	 * コピー実行キーコントロール取得
	 *
	 * @return コピー実行キーコントロール
	 */
	public String getMenuRunDoCopyKeyCtrl() throws XpathParserException {

		String ret = null;

		// The result is null when sub-item 1 of menu 3 has no keyCtrl text.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='1']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * コピー実行ツールチップ取得
	 *
	 * @return コピー実行ツールチップ
	 */
	public String getMenuRunDoCopyToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 1 of menu 3.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='1']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * リストをクリア取得
	 *
	 * @return リストをクリア
	 */
	public String getMenuRunClear() throws XpathParserException {

		String ret = null;

		// This looks up sub-item 2 of menu 3, title only.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='2']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * リストをクリアキーコントロール取得
	 *
	 * @return リストをクリアキーコントロール
	 */
	public String getMenuRunClearKeyCtrl() throws XpathParserException {

		String ret = null;

		// This may return null when sub-item 2 of menu 3 has no keyCtrl.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='2']/tns:keyCtrl/text()");

		return ret;
	}
	/***
	 * リストをクリアツールチップ取得
	 *
	 * @return リストをクリアツールチップ
	 */
	public String getMenuRunClearToolTip() throws XpathParserException {

		String ret = null;

		// This is the required tooltip of sub-item 2 of menu 3.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='2']/tns:toolTip/text()");
		if (ret == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 最新情報に変更取得
	 *
	 * @return 最新情報に変更
	 */
	public String[] getMenuRunReload() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 3 of menu 3 as a three-slot array.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='3']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='3']/tns:keyCtrl/text()");

		// An absent key control for sub-item 3 of menu 3 becomes an empty string.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		// The tooltip is required; a missing one throws after Name and Ctrl were already read.
		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='3']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * 不要ファイル削除を取得
	 *
	 * @return 不要ファイル削除
	 */
	public String[] getMenuRunCleansing() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 4 of menu 3 as a three-slot array.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='4']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='4']/tns:keyCtrl/text()");

		// The Ctrl slot falls back to an empty string when sub-item 4 has no keyCtrl.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='3']/tns:menuItemSub[tns:menuId='4']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

	/***
	 * その他取得
	 *
	 * @return その他
	 */
	public String getMenuOther() throws XpathParserException {

		String ret = null;

		// This is the title of the top-level menuItem whose menuId is '4'.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='4']/tns:menuTitel/text()");
		if (ret == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		return ret;
	}

	/***
	 * About this を取得
	 *
	 * @return About this
	 */
	public String[] getMenuOtherAboutThis() throws XpathParserException {

		String ret[] = new String[EnumMenuIndex.length];

		// This looks up sub-item 1 of menu 4 as a three-slot array, the only sub-item queried
		// under menu 4.
		ret[EnumMenuIndex.Name] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='4']/tns:menuItemSub[tns:menuId='1']/tns:menuTitel/text()");
		if (ret[EnumMenuIndex.Name] == null) {
//			Null menuTitel
			throw new NullPointerException("Null menuTitel");
		}

		ret[EnumMenuIndex.Ctrl] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='4']/tns:menuItemSub[tns:menuId='1']/tns:keyCtrl/text()");

		// An absent key control here becomes an empty string, as in every array getter.
		ret[EnumMenuIndex.Ctrl] = (ret[EnumMenuIndex.Ctrl]==null) ? "" : ret[EnumMenuIndex.Ctrl];

		// The tooltip of sub-item 1 of menu 4 is required.
		ret[EnumMenuIndex.ToolTip] =
				getElementValueByName("/tns:fileSelectCopy/tns:menu/tns:menuItem[tns:menuId='4']/tns:menuItemSub[tns:menuId='1']/tns:toolTip/text()");
		if (ret[EnumMenuIndex.ToolTip] == null) {
//			Null toolTip
			throw new NullPointerException("Null toolTip");
		}

		return ret;
	}

/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報 Tableカラム名情報固有情報           				  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * テーブル定義情報を取得する
	 *
	 * @return tableColumnNameItemId = num の列名称
	 */
	public String getTableColumnName(int num) throws XpathParserException {

		String ret = null;

		// num is concatenated into the predicate as decimal text, so num 3 gives [tns:id='3']. A
		// negative num such as -3 gives '-3' and matches only an id written exactly that way.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:tableColumnName/tns:tableColumnNameItem[tns:id='"+num+"']/tns:column/text()");
		// An unmatched id throws without the id in the message, unlike the dialog label and button
		// getters below.
		if (ret == null) {
//			Null columnName
			throw new NullPointerException("Null columnName");
		}

		return ret;
	}

/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報 ダイアログ情報           				  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * 除外ワードダイアログ表示名を取得
	 *
	 * @return 除外ワードダイアログ
	 */
	public String getExcludeDialogName() throws XpathParserException {

		String ret = null;

		// This is the single required dialogName of excludeDialog; no id is involved.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:excludeDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * 除外ワードダイアログ表示文字列を取得する
	 *
	 * @return 除外ワードダイアログ
	 */
	public String getExcludeDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// For num 2 the path ends in tns:label[tns:id='2']/tns:text/text(). When nothing matches,
		// the message carries the id, as in 'Null label 2'.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:excludeDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * 除外ワードダイアログボタン文字列を取得する
	 *
	 * @return 除外ワードダイアログボタン
	 */
	public String getExcludeDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// Buttons use the same id predicate as labels but a separate button element list, so label
		// 1 and button 1 are distinct entries.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:excludeDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 * 除外ワードダイアログ実行ボタン文字列を取得する
	 *
	 * @return 除外ワード実行ダイアログボタン
	 */
	public String getExcludeDialogExecButtonText(int num) throws XpathParserException {

		String ret = null;

		// execButton entries are looked up apart from ordinary buttons, with their own id
		// numbering under excludeDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:excludeDialog/tns:execButton[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null execButton 1
			throw new NullPointerException("Null execButton " + num);
		}

		return ret;
	}

	/***
	 * 対象フォルダダイアログ表示名を取得
	 *
	 * @return 対象フォルダダイアログ
	 */
	public String getDirectoryDialogName() throws XpathParserException {

		String ret = null;

		// This is the dialogName of directoryDialog, which is required.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:directoryDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * 対象フォルダダイアログ表示文字列を取得する
	 *
	 * @return 対象フォルダダイアログ
	 */
	public String getDirectoryDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a directoryDialog label by id; only labels are looked up for this dialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:directoryDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * コピー先フォルダ非空ダイアログ表示名を取得
	 *
	 * @return コピー先フォルダ非空ダイアログ
	 */
	public String getToDirNotEmptyDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of toDirNotEmptyDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNotEmptyDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * コピー先フォルダ非空ダイアログ表示文字列を取得する
	 *
	 * @return コピー先フォルダ非空ダイアログ
	 */
	public String getToDirNotEmptyDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a toDirNotEmptyDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNotEmptyDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}
	/***
	 * コピー先フォルダ非空ダイアログボタン文字列を取得する
	 *
	 * @return コピー先フォルダ非空ダイアログ
	 */
	public String getToDirNotEmptyDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// This selects a toDirNotEmptyDialog button text by id; a missing id throws with the id in
		// the message.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNotEmptyDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 * コピー先フォルダ容量無しダイアログ表示名を取得
	 *
	 * @return コピー先フォルダ容量無しダイアログ
	 */
	public String getToDirNoSpaceDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of toDirNoSpaceDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNoSpaceDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * コピー先フォルダ容量無しダイアログ表示文字列を取得する
	 *
	 * @return コピー先フォルダ容量無しダイアログ
	 */
	public String getToDirNoSpaceDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a toDirNoSpaceDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNoSpaceDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * コピー先フォルダ容量無しダイアログボタン文字列を取得する
	 *
	 * @return コピー先フォルダ容量無しダイアログ
	 */
	public String getToDirNoSpaceDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// This selects a toDirNoSpaceDialog button text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:toDirNoSpaceDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 *保存ファイル名ダイアログ表示名を取得
	 *
	 * @return 保存ファイル名ダイアログ
	 */
	public String getSaveFileDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of saveFileDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:saveFileDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * 保存ファイル名ダイアログ表示文字列を取得する
	 *
	 * @return 保存ファイル名ダイアログ
	 */
	public String getSaveFileDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a saveFileDialog label text by id; this dialog has no button lookup.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:saveFileDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * ファイルの場所を開くダイアログ表示名を取得
	 *
	 * @return ファイルの場所を開くダイアログ
	 */
	public String getOpenFileDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of openFileDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:openFileDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * ファイルの場所を開くダイアログ表示文字列を取得する
	 *
	 * @return ファイルの場所を開くダイアログ
	 */
	public String getOpenFileDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects an openFileDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:openFileDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * 上書き時保存ファイル名確認ダイアログ表示名を取得
	 *
	 * @return 上書き時保存ファイル名確認ダイアログ
	 */
	public String getConfSaveFileDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of confSaveFileDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:confSaveFileDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * 上書き時保存ファイル名確認ダイアログ表示文字列を取得する
	 *
	 * @return 上書き時保存ファイル名確認ダイアログ
	 */
	public String getConfSaveFileDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a confSaveFileDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:confSaveFileDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * 上書き時保存ファイル名確認ダイアログボタンを取得する
	 *
	 * @return 上書き時保存ファイル名確認ダイアログボタン
	 */
	public String getConfSaveFileDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// This selects a confSaveFileDialog button text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:confSaveFileDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 * このアプリケーションについてダイアログ表示名を取得
	 *
	 * @return このアプリケーションについてダイアログ
	 */
	public String getAboutThisDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of aboutThisDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:aboutThisDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * このアプリケーションについてダイアログ表示文字列を取得する
	 *
	 * @return このアプリケーションについてダイアログ
	 */
	public String getAboutThisDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects an aboutThisDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:aboutThisDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * このアプリケーションについてダイアログボタン文字列を取得する
	 *
	 * @return このアプリケーションについてダイアログ
	 */
	public String getAboutThisDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// This selects an aboutThisDialog button text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:aboutThisDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 * ライセンス不正使用ダイアログ表示名を取得
	 *
	 * @return ライセンス不正使用ダイアログ
	 */
	public String getBadLicenseDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of badLicenseDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:badLicenseDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * ライセンス不正使用ダイアログ表示文字列を取得する
	 *
	 * @return ライセンス不正使用ダイアログ
	 */
	public String getBadLicenseDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a badLicenseDialog label text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:badLicenseDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

	/***
	 * ライセンス不正使用ダイアログボタン文字列を取得する
	 *
	 * @return ライセンス不正使用ダイアログ
	 */
	public String getBadLicenseDialogButtonText(int num) throws XpathParserException {

		String ret = null;

		// This selects a badLicenseDialog button text by id.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:badLicenseDialog/tns:button[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null button 1
			throw new NullPointerException("Null button " + num);
		}

		return ret;
	}

	/***
	 * ライセンスキー入力ダイアログ表示名を取得
	 *
	 * @return ライセンスキー入力ダイアログ
	 */
	public String getLicenseKeyInputDialogName() throws XpathParserException {

		String ret = null;

		// This is the required dialogName of licenseKeyInputDialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:licenseKeyInputDialog/tns:dialogName/text()");
		if (ret == null) {
//			Null dialogName
			throw new NullPointerException("Null dialogName");
		}

		return ret;
	}

	/***
	 * ライセンスキー入力ダイアログ表示文字列を取得する
	 *
	 * @return ライセンスキー入力ダイアログ
	 */
	public String getLicenseKeyInputDialogLabelText(int num) throws XpathParserException {

		String ret = null;

		// This selects a licenseKeyInputDialog label text by id; no button lookup exists for this
		// dialog.
		ret =
				getElementValueByName("/tns:fileSelectCopy/tns:licenseKeyInputDialog/tns:label[tns:id='"+num+"']/tns:text/text()");
		if (ret == null) {
//			Null label 1
			throw new NullPointerException("Null label " + num);
		}

		return ret;
	}

/*----------------------------------------------------------------------------------------*
 * ■ 概要		ルート下の固有情報 Status情報固有情報           				  *
 *---------------------------------------------------------------------------------------*/
	/***
	 * ステータス情報を取得する
	 *
	 * @return 指定したmsgIdのステータス情報
	 */
	public String getStatusMessage(int num) {

		// ret starts as an empty string, which is what the caller gets when the lookup throws. In
		// that case the assignment below never happens.
		String ret = "";

		try {
			// When no statusMsg has the given msgId, the lookup succeeds and returns null. The
			// result is then null rather than empty, so callers see either value depending on how
			// the lookup failed.
			ret =
					getElementValueByName("/tns:fileSelectCopy/tns:status/tns:statusMsg[tns:msgId='"+num+"']/tns:message/text()");
		} catch (Exception e) {
			// The error is logged with the requested id and a stack trace and is not rethrown.
			// This is the only method here without a throws clause.
			Log.printf(":ERROR:XpathParser#getStatusMessage( %d )\n", num);
			Log.printStackTrace(e);
		}

		return ret;
	}
}
