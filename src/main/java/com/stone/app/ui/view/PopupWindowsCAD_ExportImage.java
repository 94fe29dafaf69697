/*
 * Collects a file name, a target folder, an image format and a color depth, then exports the
 * current CAD drawing as an image. The constructor inflates the layout into an inner PopupWindow
 * and pre-fills the name and folder from the activity's open file path. It then wires the
 * listeners and shows the window. The format and depth listeners write into fields that the save
 * button reads; saving turns them into an XML string via xmlImage, hands that string to the JNI
 * call's onText, then runs the export command. Folder picking is left to the caller through
 * onSelectFilePath, and setFilePath writes a folder back into the form.
 */
package com.stone.app.ui.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.cmd.OCS_CMD;
import com.rensabex.view.CADMarqueeTextView;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/*
 * 导出图片设置弹窗（保存为图片文件）
 * */
public class PopupWindowsCAD_ExportImage extends PopupWindow {

	/**
	 * Holds the activity passed to this popup's constructor. Every listener below reads the
	 * activity, the open file path and the CAD view through this field.
	 */
	public CADFilesActivity m_instance = null;
	/**
	 * Anchor view for showAtLocation; it must already be attached to a window when show runs.
	 */
	private View parentView;
	private View contentView;
	/**
	 * The class extends PopupWindow, but all showing and dismissing goes through this inner
	 * instance.
	 */
	private PopupWindow popupWindow;

	private EditText editTextImage_FileName;
	private CADMarqueeTextView textViewImage_FilePath;
	/**
	 * Index sent as the colorDepth attribute: "0", "1" or "2", set by the radio group; the same
	 * index stands for high, medium or low quality when jpg is chosen.
	 */
	private String colorDepth = "0";
	/**
	 * Read from the CAD view once in the constructor, so later resizes of the view do not change
	 * the exported size.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Replaced with the spinner's choice whenever onItemSelected fires; also used as the extension
	 * in the existence check and the exported path.
	 */
	private String strFormat_Image = "png";

	/**
	 * Optional; every call site checks it for null, so the popup works without a listener.
	 */
	private PopupWindowsCADExportImage_ClickInterface mPopupItemClickInterface;
	public interface PopupWindowsCADExportImage_ClickInterface {
		void onSelectFilePath(View view);
		void onFinished(View view);
	}
	public void setPopupWindowsCADExportImage_Click(PopupWindowsCADExportImage_ClickInterface listener) {
		mPopupItemClickInterface = listener;
	}


	/**
	 * 导出图片弹窗
	 * @param context
	 * @param parent
	 */
	@SuppressLint("InflateParams")
	public PopupWindowsCAD_ExportImage(final CADFilesActivity context, View parent) {
		m_instance = context;
		this.parentView = parent;
		// A null root inflates the layout without attaching it, which is why InflateParams is
		// suppressed.
		contentView = View.inflate(m_instance, R.layout.cadmain_popupwindow_export_image, null);
		if(popupWindow == null){
			popupWindow = new PopupWindow(m_instance);
		}
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Focus is needed so the file name EditText can receive keyboard input.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		//软键盘弹出时调整弹窗大小
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// With ADJUST_RESIZE the full-screen window shrinks above the soft keyboard instead of
		// being covered by it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A non-null background lets outside touches and the back key dismiss the window on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any exception during setup is only printed; show() is the last step inside the try, so a
		// failed setup leaves the popup unshown.
		try {
			editTextImage_FileName = (EditText) contentView.findViewById(R.id.editTextImage_FileName);
			textViewImage_FilePath = (CADMarqueeTextView) contentView.findViewById(R.id.textViewImage_FilePath);

			/**********控件赋值处理*****Start*****/
			String curFileName = FileUtils.getFileNameNoExtension(m_instance.m_OpenFilePath_Current); //获取当前打开文件名称
			// A name containing ".new" is treated as a new, unsaved file; for example "a.new"
			// becomes "anew", and every occurrence is replaced.
			boolean boolContainsSuffix = false;
			if(curFileName.contains(".new")){
				curFileName = curFileName.replace(".new", "new");
				boolContainsSuffix = true;
			}
			editTextImage_FileName.setText(curFileName);

			//新建文件、样图目录或临时目录中的文件，导出到默认导出目录
			String filePathParent = FileUtils.getFilePathOfParent(m_instance.m_OpenFilePath_Current); //获取当前打开文件所在文件目录
			// New files, files in the sample folder and files under the temp folder default to the
			// export folder; so do cloud and netdisk files, and any other file defaults to its own
			// parent folder.
			if (boolContainsSuffix || FileUtils.isCompareFiles(filePathParent , ApplicationStone.getInstance().getAppSamplePath())
					|| filePathParent.startsWith(ApplicationStone.getInstance().getAppTempPath())) {
				textViewImage_FilePath.setText(ApplicationStone.getInstance().getAppExportPath()); //获取当前导出文件目录
			} else {
				if("cloud".equalsIgnoreCase(m_instance.openFileFromKey) ||
						"netdisk".equalsIgnoreCase(m_instance.openFileFromKey)) { //如果文件来自云端，保存到默认导出目录
					textViewImage_FilePath.setText(ApplicationStone.getInstance().getAppExportPath()); //获取当前导出文件目录
				}else {
					textViewImage_FilePath.setText(FileUtils.getFilePathOfParent(m_instance.m_OpenFilePath_Current));
				}
			}
			// Puts the cursor after the pre-filled name so typing appends to it.
			ViewHelperUtils.setEditTextCursorToLast(editTextImage_FileName);
			/**********控件赋值处理*****End*****/

			contentView.findViewById(R.id.buttonSelectFilePath).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mPopupItemClickInterface != null){
						mPopupItemClickInterface.onSelectFilePath(v);
					}
				}
			});

			/*******图片格式*******/
			final String arrayImageFormat[] = {"bmp","jpg","png"};
			// Spinner positions follow arrayImageFormat: 0 = bmp, 1 = jpg, 2 = png.
			Spinner spinnerFormat = (Spinner)contentView.findViewById(R.id.spinnerFormat);
			ArrayAdapter<String> myAdapterFormat = new ArrayAdapter<String>(m_instance, R.layout.cadmain_simple_spinner_item, arrayImageFormat);
			myAdapterFormat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerFormat.setAdapter(myAdapterFormat);
			spinnerFormat.setSelection(0);
			spinnerFormat.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the position in arrayImageFormat; only jpg (1) relabels the radios
					// as quality, any other choice relabels them as bit depths 32/24/16.
					// colorDepth itself is not changed here.
					strFormat_Image = arrayImageFormat[arg2];
					if(arg2==1) {
						((TextView) contentView.findViewById(R.id.textViewParamsName)).setText(m_instance.getResources().getString(R.string.cad_export_imagequality));
						((RadioButton) contentView.findViewById(R.id.radioButton0)).setText(m_instance.getResources().getString(R.string.cad_export_image_gao));
						((RadioButton) contentView.findViewById(R.id.radioButton1)).setText(m_instance.getResources().getString(R.string.cad_export_image_zhong));
						((RadioButton) contentView.findViewById(R.id.radioButton2)).setText(m_instance.getResources().getString(R.string.cad_export_image_di));
					}else {
						((TextView) contentView.findViewById(R.id.textViewParamsName)).setText(m_instance.getResources().getString(R.string.cad_export_imagedepth));
						((RadioButton) contentView.findViewById(R.id.radioButton0)).setText("32");
						((RadioButton) contentView.findViewById(R.id.radioButton1)).setText("24");
						((RadioButton) contentView.findViewById(R.id.radioButton2)).setText("16");
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			/*******图片质量*****设置、颜色深度（[0,2]，0=32位；1=24位；2=16位）*******/
			((RadioGroup) contentView.findViewById(R.id.radioGroupQuality)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup radioGroup, int ID) {
							// Maps the checked radio to "0", "1" or "2"; an unknown id leaves the
							// previous value.
							switch (ID) {
							case R.id.radioButton0:
								colorDepth = "0";
								break;
							case R.id.radioButton1:
								colorDepth = "1";
								break;
							case R.id.radioButton2:
								colorDepth = "2";
								break;
							default:
								break;
							}
						}
					});
			
			/******获取当前画面的尺寸********/
			imageWidth = m_instance.m_MyCADView.getWidth();
			imageHeight = m_instance.m_MyCADView.getHeight();

			//弹窗消失时取消命令
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					//取消命令
					m_instance.runCommandKeyWordCancel();
				}
			});

			// On this path the command is cancelled here and once more by the dismiss listener.
			contentView.findViewById(R.id.buttonBackImage).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//取消命令
					m_instance.runCommandKeyWordCancel();
					InputKeyBoardTools.hideSoftInput(m_instance, editTextImage_FileName);
					if(mPopupItemClickInterface != null){
						mPopupItemClickInterface.onFinished(v);
					}
					popupWindow.dismiss();
				}
			});

			//执行导图命令
			contentView.findViewById(R.id.buttonSaveImage).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks run in order: an empty name, then an existing target file; each shows
					// a toast and returns, leaving the popup open.
					String fileName = editTextImage_FileName.getText().toString();
					String filePath = textViewImage_FilePath.getText().toString();
					if(TextUtils.isEmpty(fileName)) {
						//文件名称不能为空
						ToastUtils.showToastPublic(m_instance.getString(R.string.toast_fileinput));
						return;
					}
					// Example: folder "/sdcard/Export", name "plan" and format "png" give
					// "/sdcard/Export/plan.png".
					if(FileUtils.isFileExist(filePath + "/" + fileName + "." + strFormat_Image)) {
						//当前导出文件已存在
						ToastUtils.showToastPublic(m_instance.getString(R.string.toast_fileexist));
						return;
					}
					// An empty folder skips the export but still closes the popup below.
					if(!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)){
						/************处理画图命令******************/
						String exportImageXml = xmlImage(filePath + "/" + fileName + "."
								+ strFormat_Image, colorDepth, String.valueOf(imageWidth),
								String.valueOf(imageHeight));
						// The XML is handed over first, and then the export command is run.
						ApplicationStone.getInstance().getJNIMethodCall().onText(exportImageXml);
						// Success is toasted only when runCommandKeyWord returns true; the popup
						// closes either way.
						if(m_instance.runCommandKeyWord(OCS_CMD.CMD_EXPORT_EXECUTE.toInt())) {
							//取消执行的命令
							m_instance.runCommandKeyWordCancel();
							ToastUtils.showToastPublic(m_instance.getResources().getString(R.string.cad_export_success)); //导出成功
						}
					}
					InputKeyBoardTools.hideSoftInput(m_instance, editTextImage_FileName);
					if(mPopupItemClickInterface != null){
						mPopupItemClickInterface.onFinished(v);
					}
					popupWindow.dismiss();
				}});

			// Shown only after every listener is in place.
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		// Guards against showing the same window twice.
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		 }
	}

	public void close(){
		if(popupWindow != null)
			popupWindow.dismiss();
	}
	
	//获取保存文件名称
	public EditText getFileName() {
		// Returns the EditText itself, so the caller can read or change the name.
		return editTextImage_FileName;
	}
	
	//获取保存文件路径
	public String getFilePath() {
		// The field is null only if setup failed before findViewById.
		if(textViewImage_FilePath != null)
			return textViewImage_FilePath.getText().toString();
		else
			return "";
	}
	
	//设置保存文件路径
	public void setFilePath(String strFolder) {
		// Has no null check, unlike getFilePath; call it only after a successful construction.
		textViewImage_FilePath.setText(strFolder);
	}

	//<?xml version="1.0" encoding="UTF-8"?>
	//<data fileName="aaa.png" colorDepth="0" width="3840" height="2160"/>
	public static String xmlImage(String fileName,String colorDepth,
                                     String width,String height) {
		try {
			// Static and stateless; for example, ("/sdcard/Export/plan.png", "0", "1080", "1920")
			// gives a UTF-8 declaration followed by one data element carrying these four
			// attributes.
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", null);
			serializer.startTag("", "data");
			serializer.attribute("", "fileName", fileName);
			serializer.attribute("", "colorDepth", colorDepth);
			serializer.attribute("", "width", width);
			serializer.attribute("", "height", height);
			serializer.endTag("", "data");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any serializer error an empty string is returned, and the caller passes it to onText
		// unchanged.
		return "";
	}

}
