package com.stone.app.ui.activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.rensabex.view.CADInputPanelAngle_GZ;
import com.rensabex.view.CADInputPanelCircle_GZ;
import com.rensabex.view.CADInputPanelCircle_YZ;
import com.rensabex.view.CADInputPanelCoords_GZ;
import com.rensabex.view.CADInputPanelCoords_YZ;
import com.rensabex.view.CADInputPanelDigital_GZ;
import com.rensabex.view.CADInputPanelDigital_YZ;
import com.rensabex.view.CADInputPanelLine_GZ;
import com.rensabex.view.CADInputPanelLine_YZ;
import com.rensabex.view.CADInputPanelMeasureAngle;
import com.rensabex.view.CADInputPanelMeasureArc;
import com.rensabex.view.CADInputPanelMeasureArea;
import com.rensabex.view.CADInputPanelMeasureCircle;
import com.rensabex.view.CADInputPanelMeasureCoord;
import com.rensabex.view.CADInputPanelMeasureLength;
import com.rensabex.view.CADInputPanelMeasureLine;
import com.rensabex.view.CADInputPanelMeasurePLine;
import com.rensabex.view.CADInputPanelRectangle_GZ;
import com.rensabex.view.CADInputPanelRectangle_YZ;
import com.rensabex.view.CADInputPanelSegment_GZ;
import com.rensabex.view.CADInputPanelSegment_YZ;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 描述: 打开CAD文件Activity界面
 *
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    private Context mContext;

    private RecyclerView quickCommendRecyclerView;

    public static View layoutMenusNew;
    private static View cmdTableEditItemList;

    public int intCurrentOpenModeValue = 1;
    private View cmdTableMainMenus = null;
    private View layoutFindResultView = null;
    private boolean boolEditToosShow = false;
    private int intMeasureLengthMode = 256;

    private View layoutEditVIPPanelView; //顶点编辑默认值操作面板
    private View viewInputPanelShow;
    private View viewMeasureRecordSave;
    //线面板输入框
    private CADInputPanelSegment_GZ viewInputPanelSegment_GZ;
    private CADInputPanelLine_GZ viewInputPanelLine_GZ;
    private CADInputPanelCircle_GZ viewInputPanelCircle_GZ;
    private CADInputPanelRectangle_GZ viewInputPanelRectangle_GZ;
    private CADInputPanelCoords_GZ viewInputPanelCoords_GZ;
    private CADInputPanelDigital_GZ viewInputPanelDigital_GZ;
    private CADInputPanelAngle_GZ viewInputPanelAngle_GZ;
    private CADInputPanelSegment_YZ viewInputPanelSegment_YZ;
    private CADInputPanelLine_YZ viewInputPanelLine_YZ;
    private CADInputPanelCircle_YZ viewInputPanelCircle_YZ;
    private CADInputPanelRectangle_YZ viewInputPanelRectangle_YZ;
    private CADInputPanelCoords_YZ viewInputPanelCoords_YZ;
    private CADInputPanelDigital_YZ viewInputPanelDigital_YZ;

    //面板输入框
    private CADInputPanelMeasureCoord viewInputPanelMeasureCoord;
    private CADInputPanelMeasureAngle viewInputPanelMeasureAngle;
    private CADInputPanelMeasureLength viewInputPanelMeasureLength;
    private CADInputPanelMeasureLine viewInputPanelMeasureLine;
    private CADInputPanelMeasureCircle viewInputPanelMeasureCircle;
    private CADInputPanelMeasurePLine viewInputPanelMeasurePLine;
    private CADInputPanelMeasureArc viewInputPanelMeasureArc;
    private CADInputPanelMeasureArea viewInputPanelMeasureArea;

    private EditText editTextEditVipOffsetDistance;

    public int intPanelFormat = 0;
    public int intPanelInch = 0;
    public boolean booleanPannelTypeYZ = false;
    public boolean boolkPanelNoReg = true;
    public boolean boolkPanelPending = true;
    public boolean boolkPanelDecimal = true;

    /**
     * Stack of the panels shown so far. The newest one is at the end.
     */
    private ArrayList<View> listViewInputPanle = new ArrayList<>();
    private View currentViewInputPanle = null; //当前输入的Panle

    /**
     * Only the most recently pushed panel is hidden and removed. Earlier entries stay in the list.
     */
    private void hideInputPanelAll() {
        if (listViewInputPanle != null) {
            if (listViewInputPanle.size()>0){
                listViewInputPanle.get(listViewInputPanle.size()-1).setVisibility(View.GONE);
                listViewInputPanle.remove(listViewInputPanle.size()-1);
            }
        }
        // Assumes layoutEditVIPPanelView and the recorder button already exist in the layout.
        // Otherwise this throws.
        layoutEditVIPPanelView.setVisibility(View.GONE);
        findViewById(com.hxt.bvnhpo.R.id.audioRecorderButtonT).setVisibility(View.GONE);

        // Closes any soft keyboard opened from the offset field, so it does not stay over the
        // restored menus.
        InputKeyBoardTools.hideSoftInput(mContext, editTextEditVipOffsetDistance);

    }


    /**
     * 显示输入面板
     */
    public void showInputPanelStatus(int panFlag, double[] values, int size) {
        // kPanelTypeMask picks out the panel type. The remaining bits of panFlag are independent
        // flags such as kPanelNoBaseAng, kPanelNoReg, kPanelPending and kPanelDecimal.
        int anInt = OCS_CMD_PANEL.kPanelTypeMask.toInt();
        int type = anInt & panFlag;
        // This keeps the masked bit value rather than a boolean. It is nonzero only when
        // kPanelNoBaseAng is set, and is passed on as is to the measuring panels.
        int noAngle = OCS_CMD_PANEL.kPanelNoBaseAng.toInt() & panFlag;
        OCS_CMD_PANEL panelType = OCS_CMD_PANEL.covertEnum(type);
        String tag = "";
        // DYNPIFORMAT and LUNITS are read from the native side on every call, so each panel
        // follows the current system settings rather than a cached value.
        intPanelFormat = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("DYNPIFORMAT");
        intPanelInch = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("LUNITS");
        if (intPanelInch == 3 || intPanelInch == 4) {
            booleanPannelTypeYZ = true;
        } else {
            booleanPannelTypeYZ = false;
        }
        // Reset so that kPanelNone, an unmatched type, or a null enum leaves nothing to push onto
        // listViewInputPanle.
        currentViewInputPanle = null;
        //boolkPanelNoReg
        if ((OCS_CMD_PANEL.kPanelNoReg.toInt() & panFlag) != 0) {
            boolkPanelNoReg = true;
        } else {
            boolkPanelNoReg = false;
        }
        //boolkPanelPending
        if ((OCS_CMD_PANEL.kPanelPending.toInt() & panFlag) != 0) {
            boolkPanelPending = true;
        } else {
            boolkPanelPending = false;
        }
        //boolkPanelDecimal
        if ((panFlag & OCS_CMD_PANEL.kPanelDecimal.toInt()) == 0) {
            if (intPanelInch == 3 || intPanelInch == 4) {
                boolkPanelDecimal = false;
            } else {
                boolkPanelDecimal = true;
            }
        } else {
            boolkPanelDecimal = true;
        }

        boolean booleanHide = false;
        String des = "";
        // The record-save view is hidden on every call, whatever the panel type.
        viewMeasureRecordSave.setVisibility(View.GONE);//屏蔽 面板结果记录到全局面板
        // When covertEnum gives null for the type, the call changes nothing beyond the fields
        // above and the record-save view: no log, no show and no hide.
        if (panelType != null) {
            switch (panelType) {
                case kPanelNone:
                    booleanHide = true;
                    des = "隐藏面板";
                    break;
                case kPanelPoint:
                    des = "坐标修改面板";
                    //坐标修改显示高亮显示
                    ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0.0}, 1);

                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelCoords_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelCoords_GZ;
                        } else {
                            this.viewInputPanelCoords_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelCoords_YZ;
                        }
                    } else {
                        this.viewInputPanelCoords_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelCoords_GZ;
                    }

                    break;
                case kPanelLine:
                    des = "直线面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            // Line and polyline panels also take the DYNPIFORMAT value. The
                            // rectangle, circle, coordinate and digit panels do not.
                            this.viewInputPanelLine_GZ.getInputPanelData(intPanelFormat, values, size);
                            currentViewInputPanle = this.viewInputPanelLine_GZ;
                        } else {
                            this.viewInputPanelLine_YZ.getInputPanelData(intPanelFormat, intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelLine_YZ;
                        }
                    } else {
                        this.viewInputPanelLine_GZ.getInputPanelData(intPanelFormat, values, size);
                        currentViewInputPanle = this.viewInputPanelLine_GZ;
                    }
                    break;
                case kPanelRect:
                    des = "矩形面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelRectangle_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelRectangle_GZ;

                        } else {
                            this.viewInputPanelRectangle_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelRectangle_YZ;
                        }
                    } else {
                        this.viewInputPanelRectangle_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelRectangle_GZ;
                    }
                    break;
                case kPanelCircle:
                    des = "圆面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelCircle_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelCircle_GZ;

                        } else {
                            this.viewInputPanelCircle_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelCircle_YZ;
                        }
                    } else {
                        this.viewInputPanelCircle_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelCircle_GZ;
                    }
                    break;
                case kPanelPLine:
                    des = "多段线面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelSegment_GZ.getInputPanelData(intPanelFormat, values, size);
                            currentViewInputPanle = this.viewInputPanelSegment_GZ;
                        } else {
                            this.viewInputPanelSegment_YZ.getInputPanelData(intPanelFormat, intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelSegment_YZ;
                        }
                    } else {
                        this.viewInputPanelSegment_GZ.getInputPanelData(intPanelFormat, values, size);
                        currentViewInputPanle = this.viewInputPanelSegment_GZ;
                    }
                    break;
                case kPanelLength:
                    des = "测量长度功能面板";
                    // Measuring panels always get the raw LUNITS value and have no _GZ/_YZ choice.
                    // kPanelLength and kPanelLength1 share one view and differ only in which
                    // getInputPanelData method fills it.
                    this.viewInputPanelMeasureLength.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLength;

                    // The mode style is applied after the data is loaded, using
                    // intMeasureLengthMode, which starts at 256.
                    this.viewInputPanelMeasureLength.setModeStyle(intMeasureLengthMode);
                    break;
                case kPanelLength1:
                    des = "测量长度功能面板";
                    this.viewInputPanelMeasureLength.getInputPanelData1(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLength;

                    this.viewInputPanelMeasureLength.setModeStyle(intMeasureLengthMode);
                    break;
                case kPanelArea1:
                    des = "测量面积功能面板1";
                    // The three area types share one view. The last argument, 1 to 3, tells it
                    // which variant to show.
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 1);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelArea2:
                    des = "测量面积功能面板2";
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 2);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelArea3:
                    des = "测量面积功能面板3";
                    this.viewInputPanelMeasureArea.getInputPanelData(intPanelInch, values, size, 3);
                    currentViewInputPanle = this.viewInputPanelMeasureArea;
                    break;
                case kPanelCoord:
                    des = "测量单点坐标功能面板";
                    this.viewInputPanelMeasureCoord.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureCoord;
                    break;
                case kPanelAngle:
                    des = "角度面板";
                    // The angle panel is the _GZ view for every LUNITS value.
                    this.viewInputPanelAngle_GZ.getInputPanelData(values, size);
                    currentViewInputPanle = this.viewInputPanelAngle_GZ;
                    break;
                case kPanelDigit:
                    des = "纯数字面板";
                    if (intPanelInch == 3 || intPanelInch == 4) {
                        if (boolkPanelDecimal) {
                            this.viewInputPanelDigital_GZ.getInputPanelData(values, size);
                            currentViewInputPanle = this.viewInputPanelDigital_GZ;
                        } else {
                            this.viewInputPanelDigital_YZ.getInputPanelData(intPanelInch, values, size);
                            currentViewInputPanle = this.viewInputPanelDigital_YZ;
                        }
                    } else {
                        this.viewInputPanelDigital_GZ.getInputPanelData(values, size);
                        currentViewInputPanle = this.viewInputPanelDigital_GZ;
                    }
                    break;
                case kPanelMeasureLine:
                    des = "测直线功能面板";
                    this.viewInputPanelMeasureLine.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureLine;
                    break;
                case kPanelMeasureArc:
                    des = "测圆弧功能面板";
                    this.viewInputPanelMeasureArc.getInputPanelData(intPanelInch, values, size, noAngle);
                    currentViewInputPanle = this.viewInputPanelMeasureArc;
                    break;
                case kPanelMeasureCircle:
                    des = "测圆功能面板";
                    this.viewInputPanelMeasureCircle.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureCircle;
                    break;
                case kPanelMeasurePline:
                    des = "测多段线功能面板";
                    this.viewInputPanelMeasurePLine.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasurePLine;
                    break;
                case kPanelMeasureAngle:
                    des = "测角度功能面板";
                    this.viewInputPanelMeasureAngle.getInputPanelData(intPanelInch, values, size);
                    currentViewInputPanle = this.viewInputPanelMeasureAngle;
                    break;
                default:
                    des = "面板信息";
                    break;
            }
            // des and tag are used only for this log line.
            LogUtils.d(tag, "InputPanel=" + type + des + values.toString());
            if (booleanHide) {
                hideInputPanelAll();

                //显示点编辑和数据编辑按钮
                showcmdTableEditItem(boolEditToosShow);
                dealWithInputPanelTools(true);
            } else {
                // The container is made visible and raised before the panel inside it, so the
                // panel is not drawn under other layouts.
                this.viewInputPanelShow.setVisibility(View.VISIBLE);
                this.viewInputPanelShow.bringToFront();
                if (currentViewInputPanle != null) {
                    dealWithInputPanelTools(false);
                    if (currentViewInputPanle.getVisibility() != View.VISIBLE) {
                        currentViewInputPanle.setVisibility(View.VISIBLE);
                    }
                    // Only the two coordinate views are hidden here when another panel takes over.
                    // Other panel kinds stay visible until hideInputPanelAll pops them.
                    if (!(currentViewInputPanle instanceof CADInputPanelCoords_GZ)) {
                        this.viewInputPanelCoords_GZ.setVisibility(View.GONE);

                    }
                    if (!(currentViewInputPanle instanceof CADInputPanelCoords_YZ)) {
                        this.viewInputPanelCoords_YZ.setVisibility(View.GONE);
                    }
                    // The same view is pushed again each time it is shown, and each hide pops a
                    // single entry.
                    listViewInputPanle.add(currentViewInputPanle);
                    currentViewInputPanle.bringToFront();
                    // The size is sent to the native side only for types whose value lies outside
                    // kPanelLength to kPanelCoord inclusive. This depends on the numeric order of
                    // those constants.
                    if (type < OCS_CMD_PANEL.kPanelLength.toInt() || type > OCS_CMD_PANEL.kPanelCoord.toInt()) {
                        getInputPanelSize2SO(currentViewInputPanle);
                    }
                }
            }
        }
    }

    private void dealWithInputPanelTools(boolean booleanHide) {
        // While the find-result view is visible, menus are left as they are for both hiding and
        // showing.
        if (layoutFindResultView.getVisibility() == View.VISIBLE) return;

        // In mode 0, layoutMenusNew is the main menu. In any other mode, cmdTableMainMenus is.
        if (intCurrentOpenModeValue == 0) {
            if (booleanHide) {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.VISIBLE);
                layoutMenusNew.bringToFront();
                showQuickCommend();
            } else {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
                quickCommendRecyclerView.setVisibility(View.GONE);
            }

        } else {
            if (booleanHide) {
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableMainMenus.setVisibility(View.VISIBLE);
                cmdTableMainMenus.bringToFront();
                showQuickCommend();

            } else {
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
                quickCommendRecyclerView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 获取面板尺寸信息 进行动态寻址
     */
    public void getInputPanelSize2SO(View viewInputPanle) {
        if (viewInputPanle != null) {
            // Measuring with UNSPECIFIED specs gives the panel's natural size. This still works
            // when it was just made visible and has not been laid out yet, when getWidth and
            // getHeight would still be 0.
            viewInputPanle.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//  计算 测量视图
            int height = viewInputPanle.getMeasuredHeight();
            int width = viewInputPanle.getMeasuredWidth();
            // Width comes first, then height, both in pixels. For example, a panel measured at 600
            // by 240 sends {600.0, 240.0} with size 2.
            double[] paneSize = {width, height};
            LogUtils.d("", "InputPanel=" + String.format(Locale.ENGLISH, "w=%d h=%d", width, height));
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelPopup.toInt(), paneSize, 2);

        }

    }

}
