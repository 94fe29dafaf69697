package com.stone.app.ui.activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import com.hxt.bvnhpo.R;
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ViewHelperUtils;
import java.util.Locale;

/**
 * Hosts the edit panel for offset, fillet and chamfer values. Each value is entered either in one
 * field or split across two fields, depending on booleanPannelTypeYZ and intPanelInch.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    private Context mContext;
    private View layoutEditVIPPanelView;
    private EditText editTextEditVipOffsetDistance;
    private AutoResizeEditText editTextEditVipOffsetDistance1;
    private AutoResizeEditText editTextEditVipOffsetDistance2;
    private ImageButton imageButtonEditVipOffsetDistance;
    private EditText editTextEditVipFilletRadius;
    private AutoResizeEditText editTextEditVipFilletRadius1;
    private AutoResizeEditText editTextEditVipFilletRadius2;
    private AutoResizeEditText editTextEditVipChamferDistance1_1;
    private AutoResizeEditText editTextEditVipChamferDistance1_2;
    private AutoResizeEditText editTextEditVipChamferAngle1_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_1;
    private AutoResizeEditText editTextEditVipChamferDistance2_2;
    private AutoResizeEditText editTextEditVipChamferLength1_1;
    private AutoResizeEditText editTextEditVipChamferLength1_2;

    private AutoResizeEditText editTextEditVipChamferDistance1;
    private AutoResizeEditText editTextEditVipChamferDistance2;
    private AutoResizeEditText editTextEditVipChamferLength;
    private AutoResizeEditText editTextEditVipChamferAngle;
    /**
     * Selects the views that setEditVIP_View_YZ toggles. Only 3, 4 and 5 are handled, and any
     * other value leaves the views untouched.
     */
    private int intEditVIPType = 0;
    /**
     * Holds -1.0 until a radius is stored. showEditVIP_FilletValue formats whatever value is here,
     * including this one.
     */
    private double doubleEditVIPFilletRadius = -1.0;
    /**
     * 0 selects the distance chamfer panels. Any other value selects the angle panels.
     */
    private int intEditVIPChamferType = 0;
    /**
     * 图纸输入是寸或者分数制
     */
    public int intPanelInch = 0;
    /**
     * 图纸输入是否有两个输入框
     */
    public boolean booleanPannelTypeYZ = false;

    /**
     * Writes doubleEditVIPFilletRadius into the fillet input. In two-field mode it is split into
     * two parts, and otherwise it fills one formatted field. The cursor is then placed at the end
     * of the last field written.
     */
    private void showEditVIP_FilletValue() {
        if (booleanPannelTypeYZ) {
            // In two-field mode, intPanelInch 3 uses the engineering split and 4 the architectural
            // split. Any other value leaves both fields unchanged but still moves the cursor.
            String value = InputPanelUtils.formatDouble2String(doubleEditVIPFilletRadius, InputPanelUtils.getDrawingSystemValue("LUPREC"));
            double v = InputPanelUtils.formatString2Double(value);

            // The radius is rounded to the LUPREC precision and parsed back into v. This makes the
            // sign test use the same rounded value the fields will show.
            if (intPanelInch == 3) {
                EngineerData engineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(value));
                // The minus is written only in front of part one. Part two is always set without a
                // sign.
                if (v < 0) {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                } else {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatEngineerStringPart1(engineerData)));
                }
                editTextEditVipFilletRadius2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatEngineerStringPart2(engineerData)));
            } else if (intPanelInch == 4) {
                ArchData archData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(value));

                if (v < 0) {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatInchStringPart1(archData)));
                } else {
                    editTextEditVipFilletRadius1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatInchStringPart1(archData)));
                }
                editTextEditVipFilletRadius2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatInchStringPart2(archData)));
            }
            // In two-field mode, the cursor goes to the end of part two.
            ViewHelperUtils.setEditTextCursorToLastAll(editTextEditVipFilletRadius2);
        } else {
            editTextEditVipFilletRadius.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPFilletRadius));
            ViewHelperUtils.setEditTextCursorToLast(editTextEditVipFilletRadius);
        }
    }

    /**
     * Reads the offset distance as text. Returns "" when a two-field part is empty or invalid, and
     * a LUPREC-formatted number otherwise. In single-field mode it returns the raw trimmed text.
     */
    private String setEditVIP_OffsetValue() {
        double valueDouble;
        if (booleanPannelTypeYZ) {
            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();
                // Parts are checked in order, and the first empty or unparsable part ends the read
                // with "". A part that fails to parse turns red, and a part that parses gets its
                // normal color back. If part one fails, part two is never parsed, so its color
                // stays as it was.
                if (editTextEditVipOffsetDistance1 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextEditVipOffsetDistance1.getText().toString(), engineerData)) {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    // An empty part is not read as zero. The method returns "", so the caller gets
                    // no value until both parts hold text.
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editTextEditVipOffsetDistance2 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextEditVipOffsetDistance2.getText().toString(), engineerData)) {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                // Conversion runs only after both parts have parsed into engineerData. Feet and
                // inch are passed as they were filled by the two parse calls.
                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                // The sign comes only from the first field's text. A "-" anywhere in it negates
                // the converted total, and the second field's text is never checked for a sign
                // here. The fillet and chamfer readers follow the same rule, and
                // showEditVIP_FilletValue writes the sign only in front of part one to match.
                if (editTextEditVipOffsetDistance1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();

                if (editTextEditVipOffsetDistance1 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextEditVipOffsetDistance1.getText().toString(), archData)) {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0.0;
                    return "";
                }

                if (editTextEditVipOffsetDistance2 != null && !TextUtils.isEmpty(editTextEditVipOffsetDistance2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextEditVipOffsetDistance2.getText().toString(), archData)) {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipOffsetDistance2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0.0;
                    return "";
                }

                // The architectural form also passes the mrNume and mnDeno fields, as left by the
                // two parse calls on archData.
                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editTextEditVipOffsetDistance1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                // In two-field mode, any intPanelInch other than 3 or 4 yields zero. That zero is
                // formatted and returned as a value, not as "".
                valueDouble = 0;
            }
            // Two-field results are reformatted to the LUPREC precision. The single-field path
            // below returns the trimmed text as typed, with no parsing, validation or rounding.
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }
        return editTextEditVipOffsetDistance.getText().toString().trim();
    }

    /**
     * Reads the fillet radius by the same rules as setEditVIP_OffsetValue, using the fillet
     * fields.
     */
    private String setEditVIP_FilletValue() {
        double valueDouble;
        if (booleanPannelTypeYZ) {
            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();

                if (editTextEditVipFilletRadius1 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextEditVipFilletRadius1.getText().toString(), engineerData)) {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editTextEditVipFilletRadius2 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextEditVipFilletRadius2.getText().toString(), engineerData)) {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                if (editTextEditVipFilletRadius1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();

                if (editTextEditVipFilletRadius1 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextEditVipFilletRadius1.getText().toString(), archData)) {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0.0;
                    return "";
                }

                if (editTextEditVipFilletRadius2 != null && !TextUtils.isEmpty(editTextEditVipFilletRadius2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextEditVipFilletRadius2.getText().toString(), archData)) {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editTextEditVipFilletRadius2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0.0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editTextEditVipFilletRadius1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                valueDouble = 0;
            }
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }
        return editTextEditVipFilletRadius.getText().toString().trim();
    }


    /**
     * Switches between the two-field and single-field views for the current edit type. Call it
     * again after booleanPannelTypeYZ, intEditVIPType or intEditVIPChamferType changes.
     */
    private void setEditVIP_View_YZ() {
        // The offset widgets are re-enabled on every call, in either mode, before any visibility
        // is switched.
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance1, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance2, true);
        ViewHelperUtils.setViewEnabled(imageButtonEditVipOffsetDistance, true);

        // Only the views of the current intEditVIPType are toggled: 3 for offset, 4 for fillet, 5
        // for chamfer. Views of other types keep their previous visibility, so a later change of
        // type needs another call.
        if (booleanPannelTypeYZ) {
            switch (intEditVIPType) {
                case 3:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffset_YZ).setVisibility(View.VISIBLE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance).setVisibility(View.GONE);
                    break;
                case 4:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipFillet_YZ).setVisibility(View.VISIBLE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius).setVisibility(View.GONE);
                    break;
                case 5:
                    // Chamfer type 0 shows the distance panels, and any other value shows the
                    // angle panels. In each branch exactly one of the four panels is left visible.
                    if (0 == intEditVIPChamferType) {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    } else {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (intEditVIPType) {
                case 3:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipOffset_YZ).setVisibility(View.GONE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipOffsetDistance).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    layoutEditVIPPanelView.findViewById(R.id.viewEditVipFillet_YZ).setVisibility(View.GONE);
                    layoutEditVIPPanelView.findViewById(R.id.editTextEditVipFilletRadius).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    if (0 == intEditVIPChamferType) {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    } else {
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_DISTANCE_YZ).setVisibility(View.GONE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE).setVisibility(View.VISIBLE);
                        layoutEditVIPPanelView.findViewById(R.id.viewPanel_ANGLE_YZ).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // viewEdit: 1 = first distance, 2 = second distance, 3 = length, 4 = angle
    private String setEditVIP_ChamferValue(int viewEdit) {
        double valueDouble;
        AutoResizeEditText editViewPart1 = null;
        AutoResizeEditText editViewPart2 = null;

        // In two-field mode, the chosen pair of fields is parsed by the same rules as
        // setEditVIP_OffsetValue. Only the widgets differ per viewEdit.
        if (booleanPannelTypeYZ) {
            switch (viewEdit) {
                case 1:
                    editViewPart1 = editTextEditVipChamferDistance1_1;
                    editViewPart2 = editTextEditVipChamferDistance1_2;
                    break;
                case 2:
                    editViewPart1 = editTextEditVipChamferDistance2_1;
                    editViewPart2 = editTextEditVipChamferDistance2_2;
                    break;
                case 3:
                    editViewPart1 = editTextEditVipChamferLength1_1;
                    editViewPart2 = editTextEditVipChamferLength1_2;
                    break;
                // The angle is returned trimmed, exactly as typed in its single field. It is not
                // split into two parts, converted, or reformatted to LUPREC.
                case 4:
                    return editTextEditVipChamferAngle1_1.getText().toString().trim();
                // An unknown viewEdit returns "" before any field is read or recolored.
                default:
                    return "";
            }

            if (intPanelInch == 3) {
                EngineerData engineerData = new EngineerData();
                if (editViewPart1 != null && !TextUtils.isEmpty(editViewPart1.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editViewPart1.getText().toString(), engineerData)) {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrFeet = 0;
                    return "";
                }

                if (editViewPart2 != null && !TextUtils.isEmpty(editViewPart2.getText().toString())) {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editViewPart2.getText().toString(), engineerData)) {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    engineerData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(engineerData.mrFeet, engineerData.mrInch);
                // editViewPart1 cannot be null here, because the empty-or-null case already
                // returned.
                if (editViewPart1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else if (intPanelInch == 4) {
                ArchData archData = new ArchData();
                if (editViewPart1 != null && !TextUtils.isEmpty(editViewPart1.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editViewPart1.getText().toString(), archData)) {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart1.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrFeet = 0;
                    return "";
                }

                if (editViewPart2 != null && !TextUtils.isEmpty(editViewPart2.getText().toString())) {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editViewPart2.getText().toString(), archData)) {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        return "";
                    } else {
                        editViewPart2.setTextColor(ContextCompat.getColor(mContext, R.color.new_input_panel_edittext));
                    }
                } else {
                    archData.mrInch = 0;
                    return "";
                }

                valueDouble = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(archData.mrFeet, archData.mrInch, archData.mrNume, archData.mnDeno);
                if (editViewPart1.getText().toString().contains("-")) {
                    valueDouble = 0.0 - valueDouble;
                }
            } else {
                valueDouble = 0;
            }
            return InputPanelUtils.formatDouble2String(valueDouble, InputPanelUtils.getDrawingSystemValue("LUPREC"));
        }

        // In single-field mode, each value is returned trimmed and unvalidated. An unknown
        // viewEdit falls through to "".
        switch (viewEdit) {
            case 1:
                return editTextEditVipChamferDistance1.getText().toString().trim();
            case 2:
                return editTextEditVipChamferDistance2.getText().toString().trim();
            case 3:
                return editTextEditVipChamferLength.getText().toString().trim();
            case 4:
                return editTextEditVipChamferAngle.getText().toString().trim();
        }
        return "";
    }

}
