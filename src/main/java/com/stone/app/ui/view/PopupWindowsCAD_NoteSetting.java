/*
 * Shows a bar of note-editing buttons inside the CADFilesActivity and sends their actions to the
 * native layer through ApplicationStone's JNI object. show() takes a bit mask of allowed actions
 * plus the note's current color, line width and text color. The mask decides which buttons are
 * visible and whether edit commands are sent at all. The color, text-color and line buttons open
 * an EasyPopup of choices through showPopMenus; picking a choice stores the value, calls
 * SetNoteValue and closes the popup. A popup closed any other way cancels the pending native
 * command while editing, decided by the boolCancelOutSide flag that the choice listener and the
 * dismiss listener share.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hxt.bvnhpo.R;
import com.rensabex.cmd.NoteEditType;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.tools.LogUtils;
import com.zyyoona7.popup.EasyPopup;

public class PopupWindowsCAD_NoteSetting extends LinearLayout {

    /**
     * Set from the inflating context in initView and used as the host of every choice popup; being
     * static, it is shared by all instances and holds the activity of the last one built from XML.
     */
    public static CADFilesActivity m_instance;

    /**
     * Bit mask from the last show() call, tested against NoteEditType values.
     */
    private int m_IntFlag;
    /**
     * True only when the last mask had the kNoteEditMode bit; every OnExecuteCommand call and the
     * cancel on dismiss require it.
     */
    private boolean m_BoolEditStatus = false;
    private PopupWindow popupWindow;
    private View contentView;
    private EasyPopup mCirclePop;
    private View viewNoteColor_Setting;
    private View viewNoteColorText_Setting;
    private View viewNoteLineWidth_Setting;

    // First argument of SetNoteValue: 0 = note color, 1 = text color, 2 = line width
    private View.OnClickListener myClickColorAndLineWidth = new View.OnClickListener() {
        // Shared by all nine choice buttons of every popup built in showPopMenus. Each branch
        // stores the picked value in the matching field so the next popup highlights it, then
        // passes the same pair to SetNoteValue; for example the yellow text button stores 2 and
        // calls SetNoteValue(1, 2).
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.buttonNoteColor_red) {// Red
                intNoteColor_Setting = 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(0, 1);
            } else if (view.getId() == R.id.buttonNoteColor_yellow) {// Yellow
                intNoteColor_Setting = 2;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(0, 2);
            } else if (view.getId() == R.id.buttonNoteColor_blue) {// Blue
                intNoteColor_Setting = 3;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(0, 3);
            } else if (view.getId() == R.id.buttonNoteColorText_white) {// White
                intNoteColorText_Setting = 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(1, 1);
            } else if (view.getId() == R.id.buttonNoteColorText_yellow) {// Yellow
                intNoteColorText_Setting = 2;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(1, 2);
            } else if (view.getId() == R.id.buttonNoteColorText_blue) {// Blue
                intNoteColorText_Setting = 3;
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(1, 3);
            } else if (view.getId() == R.id.buttonNoteLineWidth_1) {
                intNoteLineWidth_Setting = 1;      // Narrow Line
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(2, 1);
            } else if (view.getId() == R.id.buttonNoteLineWidth_2) {
                intNoteLineWidth_Setting = 2;      // normal Line
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(2, 2);
            } else if (view.getId() == R.id.buttonNoteLineWidth_3) {
                intNoteLineWidth_Setting = 3;      // Thicken Line
                ApplicationStone.getInstance().getJNIMethodCall().SetNoteValue(2, 3);
            }

            // Type 0 clears boolCancelOutSide before dismissing, so the dismiss listener does not
            // cancel the command after a real choice.
            showPopMenus(view, 0);
        }
    };

    /**
     * Current values, 1 to 3 following the button order; 0 or any other value leaves every button
     * unhighlighted in showPopMenus.
     */
    private int intNoteColor_Setting = 0;
    private int intNoteColorText_Setting = 0;
    private int intNoteLineWidth_Setting = 0;
    /**
     * True while a choice popup is open; set false only when a choice closes it, which tells the
     * dismiss listener not to call OnCancelKeyWord.
     */
    private boolean boolCancelOutSide = true;

    /**
     * Copy and delete are not handled here but passed to the holder; with no listener set, both
     * buttons do nothing.
     */
    public interface PopupWindowsCADNoteSetting_ClickInterface {
        public void onNoteCopy();

        public void onNoteDelete();
    }

    private PopupWindowsCADNoteSetting_ClickInterface mPopupItemClickInterface;

    public void setPopupWindowsCADNoteSetting_Click(PopupWindowsCADNoteSetting_ClickInterface clickInterface) {
        mPopupItemClickInterface = clickInterface;
    }

    public PopupWindowsCAD_NoteSetting(Context context) {
        super(context);
        initView(context, null);
    }

    public PopupWindowsCAD_NoteSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // Without attributes nothing is inflated, so contentView stays null and no button is
        // wired; only the XML constructor builds a working bar.
        if (attrs == null)
            return;

        // Skips inflation in the layout editor preview, where the context is not a
        // CADFilesActivity.
        if (this.isInEditMode())
            return;

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_cad_note_setting_show, this, true);

        // The context must be a CADFilesActivity or the cast throws ClassCastException, which is
        // outside the try below.
        m_instance = (CADFilesActivity) context;

        try {
            contentView.findViewById(R.id.buttonCmd_Note_Edit_copy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupItemClickInterface != null)
                        mPopupItemClickInterface.onNoteCopy();
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Edit_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupItemClickInterface != null)
                        mPopupItemClickInterface.onNoteDelete();
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Edit_color).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice popup opens first; in edit mode the matching native command then
                    // starts, and closing the popup without a choice cancels it.
                    showPopMenus(v, 1);

                    if (m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_COLOR");
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Edit_Text_color).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopMenus(v, 2);

                    if (m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_TEXTCOLOR");
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Edit_line).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopMenus(v, 3);

                    if (m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_LINEWEIGTH");
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Edit_Text).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Text and picture buttons open no popup and act only in edit mode.
                    if (m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_TEXTCONTENT");
                }
            });

            contentView.findViewById(R.id.buttonCmd_Note_Image_Show).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_EDITPICTURE");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the current note values for highlighting, then reads nEditFlag bit by bit:
     * kNoteEditMode turns on edit status, and each other NoteEditType bit shows its button when
     * set and hides it when clear. For example, a mask holding only the copy and erase bits leaves
     * just copy and delete visible and sends no edit commands.
     */
    public void show(int nEditFlag, int nColor, int nLineWidth, int nTextColor) {
        try {
            m_IntFlag = nEditFlag;
            intNoteColor_Setting = nColor;
            intNoteColorText_Setting = nTextColor;
            intNoteLineWidth_Setting = nLineWidth;

            // Any bit shared with the mask makes the result nonzero; zero means edit status is
            // off.
            if ((m_IntFlag & NoteEditType.kNoteEditMode.toInt()) > 0)
                m_BoolEditStatus = true;
            else
                m_BoolEditStatus = false;

            if ((m_IntFlag & NoteEditType.kNoteEditCopy.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_copy).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_copy).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditErase.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_delete).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_delete).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditColor.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_color).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_color).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditTextColor.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_Text_color).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_Text_color).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditLineWeigth.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_line).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_line).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditText.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Edit_Text).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Edit_Text).setVisibility(View.VISIBLE);

            if ((m_IntFlag & NoteEditType.kNoteEditPicture.toInt()) == 0)
                contentView.findViewById(R.id.buttonCmd_Note_Image_Show).setVisibility(View.GONE);
            else
                contentView.findViewById(R.id.buttonCmd_Note_Image_Show).setVisibility(View.VISIBLE);

            // The bar itself becomes visible only after every button has been set, and any
            // exception above leaves it in its previous state.
            this.setVisibility(VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides only the bar; an open choice popup is not dismissed here.
     */
    public void close() {
        this.setVisibility(View.GONE);
    }

    // Popup Select
    private void showPopMenus(View view, int nType) {
        try {

            // nType 0 closes the current popup; 1, 2 and 3 open the note color, text color and
            // line width choices.
            if (nType == 0) {
                boolCancelOutSide = false;

                if (mCirclePop != null)
                    mCirclePop.dismiss();

                return;
            } else {
                boolCancelOutSide = true;
            }

            // A new popup is built on every call and replaces the previous mCirclePop reference,
            // so listeners and highlights are wired again each time.
            mCirclePop = new EasyPopup(m_instance)
                    .setContentView(R.layout.popup_cad_note_setting_show_child)
                    .setFocusAndOutsideEnable(true)
                    .apply();

            viewNoteColor_Setting = mCirclePop.findViewById(R.id.viewNoteColor_Setting);
            viewNoteColorText_Setting = mCirclePop.findViewById(R.id.viewNoteColorText_Setting);
            viewNoteLineWidth_Setting = mCirclePop.findViewById(R.id.viewNoteLineWidth_Setting);

            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_red).setOnClickListener(myClickColorAndLineWidth);
            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_yellow).setOnClickListener(myClickColorAndLineWidth);
            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_blue).setOnClickListener(myClickColorAndLineWidth);

            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_white).setOnClickListener(myClickColorAndLineWidth);
            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_yellow).setOnClickListener(myClickColorAndLineWidth);
            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_blue).setOnClickListener(myClickColorAndLineWidth);

            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_1).setOnClickListener(myClickColorAndLineWidth);
            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_2).setOnClickListener(myClickColorAndLineWidth);
            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_3).setOnClickListener(myClickColorAndLineWidth);

            // Only the section for nType is made visible, and the button matching the stored value
            // gets a half-black background; for example intNoteLineWidth_Setting 2 marks
            // buttonNoteLineWidth_2.
            switch (nType) {
                case 1:
                    viewNoteColor_Setting.setVisibility(View.VISIBLE);

                    switch (intNoteColor_Setting) {
                        case 1:
                            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_red).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 2:
                            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_yellow).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 3:
                            viewNoteColor_Setting.findViewById(R.id.buttonNoteColor_blue).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                    }
                    break;
                case 2:
                    viewNoteColorText_Setting.setVisibility(View.VISIBLE);
                    switch (intNoteColorText_Setting) {
                        case 1:
                            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_white).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 2:
                            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_yellow).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 3:
                            viewNoteColorText_Setting.findViewById(R.id.buttonNoteColorText_blue).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                    }
                    break;
                case 3:
                    viewNoteLineWidth_Setting.setVisibility(View.VISIBLE);
                    switch (intNoteLineWidth_Setting) {
                        case 1:
                            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_1).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 2:
                            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_2).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                        case 3:
                            viewNoteLineWidth_Setting.findViewById(R.id.buttonNoteLineWidth_3).setBackgroundResource(R.color.transparent_half_black1);
                            break;
                    }
                    break;

            }

            // Runs on every dismiss. After a choice boolCancelOutSide is false and nothing
            // happens; after an outside tap or back in edit mode, the started native command is
            // cancelled.
            mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (boolCancelOutSide && m_BoolEditStatus)
                        ApplicationStone.getInstance().getJNIMethodCall().OnCancelKeyWord();
                }
            });

            mCirclePop.showAtAnchorView(view, 1, 0, 0, 0);

        } catch (Exception ex) {
            // A failure to build or show the popup is only logged, and the native command already
            // started stays pending.
            ex.printStackTrace();
            LogUtils.d("ErrorEasyPopup");
        }
    }

}
