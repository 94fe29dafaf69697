/*
 * Shows a full-screen dialog for exporting the open drawing to PDF and passes the chosen settings
 * to the native layer. The constructor parses an XML string of drawing extents into three shared
 * static fields. It then wires spinners and radio groups whose handlers update the pdf_* fields
 * and refresh the scale text through getScale, and shows the dialog. Saving serializes the
 * settings with xmlPDF, passes them to the native side through onText, and then runs the export
 * command on the activity. Choosing the window range starts a selection command, after which the
 * host calls showSelectWindows with new extents, while the callback interface reports path
 * selection and completion.
 */
package com.stone.app.ui.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.hxt.bvnhpo.R;
import com.rensabex.cmd.OCS_CMD;
import com.rensabex.view.CADMarqueeTextView;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PopupWindowsCAD_ExportPDF extends PopupWindow
{
	/**
	 * Extent strings in "width,height" form for the current view, the full drawing and the
	 * selected window. They are static, so every instance shares them and each getSizeXML call
	 * overwrites them. With the initial "0,0", getScale divides by zero and the result text is
	 * "Infinity".
	 */
	private static String view = "0,0";
	private static String full = "0,0";
	private static String win = "0,0";
	private RadioGroup radioGroupFullScreen = null;

	/**
	 * Public static handle to the host activity, set by the constructor and used for resources,
	 * the open file's path and command calls.
	 */
	public static CADFilesActivity m_instance = null;
	private View contentView = null;
	/**
	 * The dialog that is actually shown; every show, dismiss and isShowing call in this class goes
	 * through this object rather than through the class's own PopupWindow state.
	 */
	private PopupWindow popupWindow = null;
	private View parentView = null;

	private EditText editTextPDF_FileName = null;
	private CADMarqueeTextView textViewPDF_FilePath = null;
	private EditText editTextValueNew = null;
	private Spinner spinnerPaperUnit  = null;

	/**
	 * Current settings, kept in the string form that xmlPDF writes as attributes. pdf_portrait is
	 * "true" or "false", and pdf_selectType is "0" for view, "1" for full and "2" for window.
	 * pdf_scale is read from editTextValueNew only at save time.
	 */
	private String pdf_paperSize = "A4";
	private String pdf_portrait = "true";
	private String pdf_colorMode = "0";
	private String pdf_selectType = "0";
	private String pdf_scale = "1";

	/**
	 * Position of the unit spinner: 0 for millimetres and 1 for inches, matching the order of
	 * arrUnit.
	 */
	private int intUnit = 0; 
	/**
	 * True while the window range is chosen, which stops the dismiss listener from cancelling the
	 * running command. The range spinner resets it on every selection.
	 */
	private boolean boolSelectWindow = false;

	public void setPopupWindowsCADExportPDF_Click(PopupWindowsCADExportPDF_ClickInterface itemClickInterface)
	{
		mPopupItemClickInterface = itemClickInterface;
	}

	/**
	 * Needs instance.m_OpenFilePath_Current to be set. Any exception thrown during setup,
	 * including one from the extent parse, is caught and printed, and the dialog is then not
	 * shown.
	 */
	public PopupWindowsCAD_ExportPDF(CADFilesActivity instance, View parent, String size_xml)
	{
		m_instance = instance;
		parentView = parent;
		contentView = View.inflate(instance, R.layout.cadmain_popupwindow_export_pdf, null);
		if (null == popupWindow)
		{
			popupWindow = new PopupWindow(instance);
		}
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		try
		{
			// Fills view, full and win before any scale is computed; the returned string is not
			// used here.
			PopupWindowsCAD_ExportPDF.getSizeXML(size_xml);

			// A new instance starts with boolSelectWindow false, so all the view wiring below runs
			// once per construction.
			if (false == boolSelectWindow)
			{
				editTextPDF_FileName = (EditText) contentView.findViewById(R.id.editTextPDF_FileName);
				textViewPDF_FilePath = (CADMarqueeTextView) contentView.findViewById(R.id.textViewPDF_FilePath);
				editTextValueNew = (EditText) contentView.findViewById(R.id.editTextValueNew);
				// The scale field starts read-only and dimmed; it becomes editable only when the
				// second full-screen radio button is checked.
				editTextValueNew.setEnabled(false);
				ViewHelperUtils.setViewAlpha(editTextValueNew, 0.6f);

				String filePDFName = FileUtils.getFileNameNoExtension(m_instance.m_OpenFilePath_Current);
				boolean isNew = false;
				// A ".new" in the name becomes "new", so "plan.new" is offered as "plannew", and
				// such files default to the export folder.
				if (filePDFName.contains(".new"))
				{
					filePDFName = filePDFName.replace(".new", "new");
					isNew = true;
				}
				editTextPDF_FileName.setText(filePDFName);
				String fileParent = FileUtils.getFilePathOfParent(m_instance.m_OpenFilePath_Current);
				// Files from the sample folder, from the temp folder, ".new" files and files
				// opened from "cloud" or "netdisk" default to the app's export folder. Any other
				// file defaults to its own parent folder.
				if(isNew || FileUtils.isCompareFiles(fileParent, ApplicationStone.getInstance().getAppSamplePath())
						|| fileParent.startsWith(ApplicationStone.getInstance().getAppTempPath()))
				{
					textViewPDF_FilePath.setText(ApplicationStone.getInstance().getAppExportPath());
				}
				else
				{
					if("cloud".equalsIgnoreCase(m_instance.openFileFromKey)
							|| "netdisk".equalsIgnoreCase(m_instance.openFileFromKey))
					{
						textViewPDF_FilePath.setText(ApplicationStone.getInstance().getAppExportPath());
					}
					else
					{
						textViewPDF_FilePath.setText(FileUtils.getFilePathOfParent(m_instance.m_OpenFilePath_Current));
					}
				}

				ViewHelperUtils.setEditTextCursorToLast(editTextPDF_FileName);

				contentView.findViewById(R.id.buttonSelectFilePath).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mPopupItemClickInterface != null)
						{
							mPopupItemClickInterface.onSelectFilePath(v);
						}
					}
				});

				// The array order matches the spinner positions, so the position indexes it
				// directly; setSelection(0) keeps A4 in step with the initial pdf_paperSize.
				final String[] arrayPageSize = { "A4", "A3", "A2", "A1", "A0" };
				Spinner spinnerPageSize = (Spinner) contentView.findViewById(R.id.spinnerPaperSize);
				ArrayAdapter<String> adapterPageSize = new ArrayAdapter<String>(m_instance, android.R.layout.simple_spinner_dropdown_item, arrayPageSize);
				adapterPageSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerPageSize.setAdapter(adapterPageSize);
				spinnerPageSize.setSelection(0);
				spinnerPageSize.setOnItemSelectedListener(new OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						pdf_paperSize = arrayPageSize[position];
						// Each handler that changes an input of getScale recomputes the suggested
						// scale, so the read-only field stays current.
						editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});

				String[] arraySize = new String[] { m_instance.getResources().getString(R.string.cad_export_pdf_range_view), 
						m_instance.getResources().getString(R.string.cad_export_pdf_range_full), m_instance.getResources().getString(R.string.cad_export_pdf_range_window) };
				final View buttonEditWindow = contentView.findViewById(R.id.buttonEditWindow);
				Spinner spinnerRange = (Spinner) contentView.findViewById(R.id.spinnerPaperWindow);
				ArrayAdapter<String> adapterPaperWindow = new ArrayAdapter<String>(m_instance, R.layout.cadmain_simple_spinner_item, arraySize);
				adapterPaperWindow.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerRange.setAdapter(adapterPaperWindow);
				spinnerRange.setSelection(0);
				spinnerRange.setOnItemSelectedListener(new OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						boolSelectWindow = false;
						// Positions follow arraySize: 0 is the current view, 1 the full drawing
						// and 2 a window. Only position 2 hides the keyboard, shows the
						// edit-window button and starts the selection command.
						switch(position)
						{
						case 0:
							pdf_selectType = "0";
							buttonEditWindow.setVisibility(View.GONE);
							break;
						case 1:
							buttonEditWindow.setVisibility(View.GONE);
							pdf_selectType = "1";
							break;
						case 2:
							InputKeyBoardTools.hideSoftInput(m_instance, editTextPDF_FileName);
							buttonEditWindow.setVisibility(View.VISIBLE);
							pdf_selectType = "2";
							boolSelectWindow = true;

							m_instance.runCommandKeyWord(OCS_CMD.CMD_EXPORT_SELECT.toInt());
							break;

						default:
							break;
						}

						editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});
				// Re-runs the selection command so a different window can be picked while the
				// range stays at position 2.
				buttonEditWindow.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						InputKeyBoardTools.hideSoftInput(m_instance, editTextPDF_FileName);
						m_instance.runCommandKeyWord(OCS_CMD.CMD_EXPORT_SELECT.toInt());
					}
				});

				String[] arrUnit =new String[] { m_instance.getResources().getString(R.string.cad_export_pdf_unit_mm), 
						m_instance.getResources().getString(R.string.cad_export_pdf_unit_in) };
				spinnerPaperUnit = (Spinner) contentView.findViewById(R.id.spinnerPaperUnit);
				ArrayAdapter<String> adapterPaperUnit = new ArrayAdapter<String>(m_instance, R.layout.cadmain_simple_spinner_item, arrUnit);
				adapterPaperUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerPaperUnit.setAdapter(adapterPaperUnit);
				spinnerPaperUnit.setOnItemSelectedListener(new OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						intUnit = position;
						editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});
				// Starts disabled, in step with the read-only scale field.
				spinnerPaperUnit.setEnabled(false);

				((RadioGroup) contentView.findViewById(R.id.radioGroupPortrait)).setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						switch (checkedId)
						{
						case R.id.radioButtonOrientation0:
							pdf_portrait = "true";
							break;
						case R.id.radioButtonOrientation1:
							pdf_portrait = "false";
							break;
						default:
							break;
						}

						editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
					}
				});

				((RadioGroup) contentView.findViewById(R.id.radioGroupColor)).setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// Colour mode does not enter getScale, so unlike the other handlers this
						// one does not refresh the scale text.
						switch (checkedId)
						{
						case R.id.radioButton0:
							pdf_colorMode = "0";
							break;
						case R.id.radioButton1:
							pdf_colorMode = "1";
							break;
						case R.id.radioButton2:
							pdf_colorMode = "2";
							break;
						default:
							break;
						}
					}
				});

				radioGroupFullScreen = (RadioGroup) contentView.findViewById(R.id.radioGroupFullScreen);
				radioGroupFullScreen.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// The first button keeps the computed fit scale read-only; the second lets
						// the user type a scale and choose its unit.
						switch (checkedId)
						{
						case R.id.radioButtonFullScreen0:
							editTextValueNew.setEnabled(false);
							ViewHelperUtils.setViewAlpha(editTextValueNew, 0.6f);
							spinnerPaperUnit.setEnabled(false);
							break;
						case R.id.radioButtonFullScreen1:
							editTextValueNew.setEnabled(true);
							ViewHelperUtils.setViewAlpha(editTextValueNew, 1.0f);
							spinnerPaperUnit.setEnabled(true);
							break;
						default:
							break;
						}
					}
				});

				contentView.findViewById(R.id.buttonBackPDF).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Cancels the running command before dismissing; the dismiss listener then
						// cancels again unless window selection is active.
						m_instance.runCommandKeyWordCancel();
						InputKeyBoardTools.hideSoftInput(m_instance, editTextPDF_FileName);
						if (mPopupItemClickInterface != null)
						{
							mPopupItemClickInterface.onFinished(v);
						}
						popupWindow.dismiss();
					}
				});

				contentView.findViewById(R.id.buttonSavePDF).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String fileName = editTextPDF_FileName.getText().toString();
						String filePath = textViewPDF_FilePath.getText().toString();
						// An empty name, or an existing "<path>/<name>.pdf", shows a toast and
						// returns with the dialog still open.
						if (TextUtils.isEmpty(fileName))
						{
							ToastUtils.showToastPublic(m_instance.getString(R.string.toast_fileinput));
							return;
						}
						if(FileUtils.isFileExist(filePath + "/" + fileName + ".pdf"))
						{
							ToastUtils.showToastPublic(m_instance.getString(R.string.toast_fileexist));
							return;
						}

						// The scale is sent exactly as it appears in the field, which is the
						// computed value whenever the field is read-only.
						pdf_scale = editTextValueNew.getText().toString();
						if(!(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)))
						{
							String pdfXml = xmlPDF(filePath + "/" + fileName + ".pdf", pdf_paperSize, pdf_portrait,
									pdf_colorMode, pdf_selectType, pdf_scale);
							// The settings XML is handed to the native side before the execute
							// command starts. If runCommandKeyWord returns true, the command is
							// cancelled and a success toast is shown; otherwise no message
							// appears.
							ApplicationStone.getInstance().getJNIMethodCall().onText(pdfXml);

							if (m_instance.runCommandKeyWord(OCS_CMD.CMD_EXPORT_EXECUTE.toInt()))
							{
								m_instance.runCommandKeyWordCancel();
								ToastUtils.showToastPublic(m_instance.getResources().getString(R.string.cad_export_success));
							}
						}

						// Reached after any save attempt that passed the checks above, including
						// one skipped for an empty path: the dialog closes and onFinished is
						// called.
						InputKeyBoardTools.hideSoftInput(m_instance, editTextPDF_FileName);
						if (mPopupItemClickInterface != null)
						{
							mPopupItemClickInterface.onFinished(v);
						}
						popupWindow.dismiss();
					}
				});
			}

			// Syncs the scale field and unit spinner with the current state of the full-screen
			// radio group.
			if (radioGroupFullScreen.getCheckedRadioButtonId() == R.id.radioButtonFullScreen0)
			{
				editTextValueNew.setEnabled(false);
				ViewHelperUtils.setViewAlpha(editTextValueNew, 0.6f);
				spinnerPaperUnit.setEnabled(false);
			}
			else
			{
				editTextValueNew.setEnabled(true);
				ViewHelperUtils.setViewAlpha(editTextValueNew, 1.0f);
				spinnerPaperUnit.setEnabled(true);
			}
			editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));

			// Dismissing while window selection is active leaves the selection command running, so
			// the host can reopen the dialog through showSelectWindows. In every other case the
			// command is cancelled.
			popupWindow.setOnDismissListener(new OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					if (!boolSelectWindow)
					{
						m_instance.runCommandKeyWordCancel();
					}
				}
			});
			
			show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Reads the "view", "full" and "win" extents from the <size> element into the static fields.
	public static String getSizeXML(String xml)
	{
		try
		{
			// getBytes uses the platform default charset, while the parser is told the input is
			// UTF-8.
			ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xml.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(tInputStringStream, "UTF-8");
			int eventType = parser.getEventType();

			StringBuffer buffer = new StringBuffer();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Only a "size" element is read, and if several appear the last one wins. A
					// missing attribute leaves its field null. The returned text joins the three
					// values as ":view:full:win", and "" is returned if parsing throws
					// XmlPullParserException.
					if ("size".equals(parser.getName()))
					{
						view = parser.getAttributeValue(null, "view");
						full = parser.getAttributeValue(null, "full");
						win = parser.getAttributeValue(null, "win");
						buffer.append(":" + view);
						buffer.append(":" + full);
						buffer.append(":" + win);
					}
					break;
				}
				try
				{
					eventType = parser.next();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			return buffer.toString();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Produces one empty "data" element, after the XML declaration, whose attributes carry the
	 * settings, e.g. fileName="/x/a.pdf" paperSize="A4" portrait="true" colorMode="0"
	 * selectType="0" scale="0.2100". Returns "" if serialization throws.
	 */
	public static String xmlPDF(String fileName, String paperSize, String portrait, 
			String colorMode, String selectType, String scale)
	{
		try
		{
			String name = "data";
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			
			serializer.startDocument("UTF-8", null);
			serializer.startTag("", name);
			serializer.attribute("", "fileName", fileName);
			serializer.attribute("", "paperSize",  paperSize);
			serializer.attribute("", "portrait",  portrait);
			serializer.attribute("", "colorMode",  colorMode);
			serializer.attribute("", "selectType",  selectType);
			serializer.attribute("", "scale",  scale);
			serializer.endTag("", name);
			serializer.endDocument();
			
			return writer.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Used after a window selection: it re-reads the extents, recomputes the scale with the
	 * current settings and shows the dialog again if it is hidden.
	 */
	public void showSelectWindows(String sizeXml)
	{
		getSizeXML(sizeXml);
		
		editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
		
		if (!popupWindow.isShowing())
		{
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		} 
	}
	
	/**
	 * Refreshes the scale text and shows the dialog centred on parentView unless it is already
	 * showing.
	 */
	public void show()
	{
		editTextValueNew.setText(getScale(pdf_paperSize, pdf_portrait, pdf_selectType, intUnit));
		
		if (!popupWindow.isShowing())
		{
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		} 
	}
	
	/**
	 * Dismissing triggers the dismiss listener, so the command is cancelled unless window
	 * selection is active.
	 */
	public void close()
	{
		if (null != popupWindow)
		{
			popupWindow.dismiss();
		}
	}
	
	public EditText getFileName()
	{
		return editTextPDF_FileName;
	}
	
	public String getFilePath()
	{
		// Returns "" when the path view has not been created.
		if (null != textViewPDF_FilePath)
		{
			return textViewPDF_FilePath.getText().toString();
		}
		
		return "";
	}
	
	public void setFilePath(String filePath)
	{
		textViewPDF_FilePath.setText(filePath);
	}
	
	/**
	 * Lets the host set the flag that decides whether dismissing cancels the command.
	 */
	public void setSelectWindow(boolean selectWindow)
	{
		boolSelectWindow = selectWindow;
	}
	
	// Fits the selected extent onto the paper (mm) and returns the smaller ratio; unit 1 converts to inches.
	public String getScale(String pSize, String portrait, String selectType, int intUnit)
	{
		try
		{
		// Each branch below overwrites these defaults; an unknown size gives 0 by 0 mm.
		double w_paper = 297;
		double h_paper = 420;
		
		boolean isLandscape = portrait.equalsIgnoreCase("false");
		if(isLandscape)
		{
			if(pSize.equalsIgnoreCase("A4"))
			{
				h_paper = 210;
				w_paper = 297;
			}
			else if(pSize.equalsIgnoreCase("A3"))
			{
				h_paper = 297;
				w_paper = 420;
			}
			else if(pSize.equalsIgnoreCase("A2"))
			{
				h_paper = 420;
				w_paper = 594;
			}
			else if(pSize.equalsIgnoreCase("A1"))
			{
				h_paper = 594;
				w_paper = 840;
			}
			else if(pSize.equalsIgnoreCase("A0"))
			{
				h_paper = 840;
				w_paper = 1188;
			}
			else
			{
				h_paper = 0;
				w_paper = 0;
			}
		}
		else
		{
			if(pSize.equalsIgnoreCase("A4"))
			{
				h_paper = 297;
				w_paper = 210;
			}
			else if(pSize.equalsIgnoreCase("A3"))
			{
				h_paper = 420;
				w_paper = 297;
			}
			else if(pSize.equalsIgnoreCase("A2"))
			{
				h_paper = 594;
				w_paper = 420;
			}
			else if(pSize.equalsIgnoreCase("A1"))
			{
				h_paper = 840;
				w_paper = 594;
			}
			else if(pSize.equalsIgnoreCase("A0"))
			{
				h_paper = 1188;
				w_paper = 840;
			}
			else
			{
				h_paper = 0;
				w_paper = 0;
			}
		}
		
		// A selectType other than "0", "1" or "2" falls back to the view extent.
		String value = view;
		if(selectType.equalsIgnoreCase("0"))
		{
			value = view;
		}
		else if(selectType.equalsIgnoreCase("1"))
		{
			value = full;
		}
		else if(selectType.equalsIgnoreCase("2"))
		{
			value = win;
		}
		
		String width = value.split(",")[0];
		String height = value.split(",")[1];
		double w_img = Double.parseDouble(width);
		double h_img = Double.parseDouble(height);
		
		// Each ratio compares the paper to the extent along one axis, and the smaller one makes
		// the whole extent fit. Example: portrait A4 (210 by 297) with extent "1000,500" gives
		// 0.21 and 0.594, so the scale is 0.21 and the result is "0.2100". With unit 1 it becomes
		// 0.21/25.4, shown as "0.0083".
		double w_value = (w_paper / w_img);
		double h_value = (h_paper / h_img);
		double scale = 1;
		
		if(w_value > h_value)
		{
			scale = h_value;
			if(intUnit == 1)
			{
				scale /= 25.4;
			}
		}
		else
		{
			scale = w_value;
			if(intUnit == 1)
			{
				scale /= 25.4;
			}
		}
		
		// Locale.ENGLISH makes the decimal separator a dot whatever the device locale is.
		String sc = String.format(Locale.ENGLISH, "%.4f", scale);
		
		return sc;
		}
		catch(NumberFormatException e){
			// A non-numeric extent value makes the method return "1".
			e.printStackTrace();
			return "1";
		}
	}

	/**
	 * Host callbacks: onSelectFilePath comes from the path button, and onFinished comes after back
	 * or save, before the dialog is dismissed.
	 */
	public interface PopupWindowsCADExportPDF_ClickInterface
	{
		public void onSelectFilePath(View v);

		public void onFinished(View v);
	}

	/**
	 * Set through setPopupWindowsCADExportPDF_Click; every call site checks it for null, so the
	 * dialog also works without a listener.
	 */
	private PopupWindowsCADExportPDF_ClickInterface mPopupItemClickInterface;
}
