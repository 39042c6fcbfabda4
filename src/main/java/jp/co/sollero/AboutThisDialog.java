/*
 * Modal about dialog whose title, program name, version caption, company text, link target and
 * close-button label all come from the window's parser. Each failed lookup is logged and skipped.
 * configureShell centres a fixed 350x300 shell on the parent window. createDialogArea builds a
 * two-column white grid in which narrow filler labels sit left of the header, version and link
 * cells. The link opens its target in the system browser.
 */
package jp.co.sollero;

import java.awt.Desktop;
import java.net.URI;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * バージョン情報ダイアログ
 */
class AboutThisDialog extends Dialog {

	private FileSelectCopy window = null;

	/**
	 * Fixed dialog size in pixels, used by configureShell both for the bounds and for the centring
	 * offsets.
	 */
	private final int myWidth	= 350;
	private final int myHeight	= 300;

	/**
	 * コンストラクタ
	 *
	 * @param parentShell Shell
	 */
	protected AboutThisDialog(Shell parentShell, FileSelectCopy window) {
		super(parentShell);

		this.window = window;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		// タイトル設定
		String progName = "";
		// A lookup failure is only logged. The dialog still goes on to set an empty title and open.
		try {
			progName = window.getXpathParser().getAboutThisDialogName();	//プログラム名称取得
		} catch(Exception e) {
			Log.printf(":ERROR:AboutThisDialog#configureShell$getAboutThisDialogName()\n");
			Log.printStackTrace(e);
		}
		shell.setText(progName);

		// 画面の中央表示
		Rectangle xy = window.getShell().getBounds();	//親ウィンドウの座標、幅、高さを取得(SWT)
		// Centres on the parent: with the parent at x=100 and width 1000, x is 100 + (1000 - 350)
		// / 2 = 425. A parent smaller than the dialog gives a negative offset, so the dialog
		// starts left of or above it.
		Rectangle pos = new Rectangle(	xy.x + (xy.width  - myWidth ) / 2,
										xy.y + (xy.height - myHeight) / 2,
										myWidth,
										myHeight);
		shell.setBounds(pos);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// The first lookup that throws skips the rest, so those messages stay null, and the texts
		// built below then hold the word null in their place.
		String message1 = null;
		String message2 = null;
		String message3 = null;
		String message4 = null;
		try {
			message1 = window.getXpathParser().getProgramName();					//プログラム名称取得
			message2 = window.getXpathParser().getAboutThisDialogLabelText(1);		//バージョン前テキスト取得
			message3 = window.getXpathParser().getAboutThisDialogLabelText(2);		//開発会社テキスト取得
			message4 = window.getXpathParser().getAboutThisDialogLabelText(3);		//開発会社HPテキスト取得
		} catch(Exception e) {
			Log.printf(":ERROR:AboutThisDialog#createDialogArea$getAboutThisDialogLabelText()\n");
			Log.printStackTrace(e);
		}

		//GridData, GridLayoutオブジェクト宣言
		GridData gridData = null;
		GridLayout gridLayout = null;

		//Composite作成
		Composite composite = (Composite)super.createDialogArea(parent);
		//GridData.設定
		gridData = new GridData();

			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;

		//GridLayout設定
		gridLayout = new GridLayout();

			// Two columns: each row pairs a 20-pixel filler label with a content cell that takes
			// the remaining width, giving three rows for header, version and link.
			gridLayout.numColumns = 2;

			gridLayout.horizontalSpacing = 0;		//Cell間のスぺ-ス幅(ピクセル単位)
			gridLayout.verticalSpacing = 0;			//Cell間のスぺ-ス高さ（ピクセル単位)

			gridLayout.marginHeight = 0;			//Compositeの上部と下部からの間隔
			gridLayout.marginWidth = 0;				//Compositeの左端と右端からの間隔

		//Compositeに設定
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);

		//Font定義
		FontData fontData = null;
		Font font = null;
		// The fonts belong to a manager owned by the composite, so closing the dialog frees them.
		LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), composite);

		//ダミー画像用ラベル定義
		Label labelDummy1 = new Label(composite, SWT.NONE);

			// The 20-pixel width keeps the left column narrow, and the height of 100 matches the
			// header cell in the same row.
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.heightHint = 100;
			gridData.widthHint = 20;

			labelDummy1.setLayoutData(gridData);
			// SWT treats a null device as the current display, so these colours need a display to
			// exist already.
			labelDummy1.setBackground(new Color(null, 255, 255, 255));

		//Applicationヘッダ部分表示用ラベル定義
		CLabel clabel = new CLabel(composite, SWT.NONE);

			gridData = new GridData();

			gridData.horizontalAlignment = GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.grabExcessHorizontalSpace = true;		//水平に余分なスぺ-スを取得
			gridData.heightHint = 100;

			clabel.setLayoutData(gridData);
			clabel.setBackground(new Color(null, 255, 255, 255));
			clabel.setForeground(new Color(null, 0, 0, 128));

			fontData = new FontData("MS ゴシック", 16, SWT.BOLD);
			font = resources.createFont(FontDescriptor.createFrom(fontData));

			clabel.setFont(font);
			clabel.setText("  " + message1);
			// The header is the program name padded by two spaces beside the first default image,
			// so getDefaultImages must return at least one image.
			clabel.setImage(FileSelectCopy.getDefaultImages()[0]);

		//ダミー画像用ラベル定義
		Label labelDummy2 = new Label(composite, SWT.NONE);

			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.heightHint = 90;
			gridData.widthHint = 20;

			labelDummy2.setLayoutData(gridData);
			labelDummy2.setBackground(new Color(null, 255, 255, 255));

		//Applicationバージョン表示用ラベル定義
		Label label = new Label(composite, SWT.NONE);

			gridData = new GridData();

			gridData.horizontalAlignment = GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.grabExcessHorizontalSpace = true;		//水平に余分なスぺ-スを取得
			gridData.heightHint = 90;
			
			label.setLayoutData(gridData);
			label.setBackground(new Color(null, 255, 255, 255));
			label.setForeground(new Color(null, 95, 95, 95));

			fontData = new FontData("MS ゴシック", 9, SWT.NORMAL);
			font = resources.createFont(FontDescriptor.createFrom(fontData));

			label.setFont(font);
			// The caption is followed directly by the version string, so any space or separator
			// has to be part of the caption text.
			label.setText("  " + message2 + window.getVersion());

		//ダミー画像用ラベル定義
		Label labelDummy3 = new Label(composite, SWT.NONE);

			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.heightHint = 90;
			gridData.widthHint = 20;

			labelDummy3.setLayoutData(gridData);
			labelDummy3.setBackground(new Color(null, 255, 255, 255));

		//リンク表示用ラベル定義
		Link link = new Link(composite, SWT.NONE);

			gridData = new GridData();

			gridData.horizontalAlignment			= GridData.FILL;	//グリッド列が余っているときにセルをすべて埋める
			gridData.verticalAlignment				= GridData.FILL;	//グリッド行が余っているときにセルをすべて埋める
			gridData.grabExcessHorizontalSpace		= true;				//水平に余分なスぺ-スを取得
			gridData.grabExcessVerticalSpace		= true;				//垂直に余分なスぺ-スを取得

			// This cell also grabs vertical space, so the link row takes whatever height is left
			// in the dialog.
			link.setLayoutData(gridData);
			link.setBackground(new Color(null, 255, 255, 255));

			fontData = new FontData("MS ゴシック", 9, SWT.NORMAL);
			font = resources.createFont(FontDescriptor.createFrom(fontData));

			link.setFont(font);
			// In SWT Link markup, message4 becomes the href and message3 the visible text; a click
			// fires Selection with event.text set to that href.
			link.setText(""
				+	"  "
				+	"<a href=\"" + message4 + "\">"
				+	message3
				+	"</a>"
			);

			//リンクにlistener設定
			link.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					try {
						// A bad URI or a desktop without browse support only gets logged, and the
						// dialog stays open.
						Desktop.getDesktop().browse(new URI(event.text));
					} catch (Exception e) {
						Log.printf(":ERROR:AboutThisDialog#createDialogArea$addListener#handleEvent$browse()\n");
						Log.printStackTrace(e);
					}
				}
			});

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		//定型ボタン名（閉じる）取得
		String bExecFinish = IDialogConstants.CLOSE_LABEL;
		try {
			// If the lookup throws, the standard JFace close label set above is kept.
			bExecFinish = window.getXpathParser().getAboutThisDialogButtonText(1);
		} catch(Exception e) {
			Log.printf(":ERROR:AboutThisDialog#createButtonsForButtonBar$getAboutThisDialogButtonText()\n");
			Log.printStackTrace(e);
		}
		//button定義＋閉じるボタン表示
		Button button = createButton(parent, IDialogConstants.FINISH_ID, bExecFinish, true);
		
		//デフォルトフォーカス設定
		button.setFocus();
	}

	@Override
	protected void buttonPressed(int buttonId) {
		/*----
			閉じる
		----*/
		if (buttonId == IDialogConstants.FINISH_ID) {
			// The base Dialog handler acts only on OK and Cancel ids, so for FINISH_ID this
			// close() is what ends the dialog.
			close();	//ダイアログを閉じる
		}

		super.buttonPressed(buttonId);
	}
}
