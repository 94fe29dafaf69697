// Stand-in for the native CAD engine's Java bridge (com.rensabex.JNIMethodCall, backed by
// libgstarcadmc). The engine's methods are plain Java here and keep only the document state the
// screens read back: the open file, how many edits it has, the command in progress, system
// variables, background colour, view position and note state. Drawings are not parsed or drawn;
// drawbuffer is a blank frame in the background colour.
package com.rensabex;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rensabex.cmd.OCS_CMD_PANEL;
import com.rensabex.cmd.OCS_CMD_PANEL_DIM;
import com.rensabex.cmd.OCS_RESTULT;
import com.stone.app.model.EventBusData;
import com.stone.tools.EventBusUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class JNIMethodCall {

    private static final String TAG = "JNIMethodCall";
    // 视图标签数据的事件编号 (CADFilesActivity.onReceiveEvent → loadDataToViewTag)
    private static final int EVENT_VIEW_TAG_DATA = 16729156;
    private static final String MODEL_SPACE = "*Model_Space";

    /** The engine's frame, drawn by MyCADView. */
    public static Bitmap drawbuffer;
    private static String s_strLogFile;
    private static int s_nDocuments;

    private int m_nDocument;
    private String m_strFilePath;
    private int m_nEdits;
    private int m_nUndone;
    private boolean m_bNoteModified;
    private String m_strCommand;
    private boolean m_bEditable;
    private int m_nBgColor;
    private double m_dOffsetX;
    private double m_dOffsetY;
    private double m_dScale = 1;
    private final Map<String, Integer> m_mapSysVarInt = new HashMap<String, Integer>();
    private final Map<String, Double> m_mapSysVarDouble = new HashMap<String, Double>();
    // Command, dimension, note and display settings the app hands over; nothing here uses them.
    private final Map<String, Object> m_mapParams = new HashMap<String, Object>();

    public JNIMethodCall() {
        m_mapSysVarInt.put("LUNITS", 2);
        m_mapSysVarInt.put("LUPREC", 4);
        m_mapSysVarInt.put("AUPREC", 0);
        m_mapSysVarInt.put("DYNPIFORMAT", 0);
        m_mapSysVarInt.put("DYNMODE", 3);
        m_mapSysVarInt.put("EDGEMODE", 0);
        m_mapSysVarInt.put("OSMODE", 4133);
        m_mapSysVarInt.put("AUTOSNAP", 63);
        m_mapSysVarDouble.put("MEASURESCALE", 1.0);
    }

    ////////////////////////////// 静态方法 //////////////////////////////

    // 友盟数据统计: the analytics stand-in records nothing, so events are only logged.
    public static void setUmengDataAnalysis(String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void setUmengDataAnalysis(String eventId, int value) {
        Log.d(TAG, "event " + eventId + "=" + value);
    }

    public static void setSaveLogFile(String path) {
        s_strLogFile = path;
    }

    private static void writeLog(String line) {
        Log.d(TAG, line);
        if (s_strLogFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(s_strLogFile, true)) {
            writer.write(line + "\n");
        } catch (Exception e) {
            Log.w(TAG, "log file " + s_strLogFile, e);
        }
    }

    /** For tests: a setting handed over by one of the Set… calls, e.g. "OffsetCmdDist". */
    public Object getParam(String name) {
        return m_mapParams.get(name);
    }

    ////////////////////////////// 文档 //////////////////////////////

    // The five helpers receive the engine's calls back into Java; the stand-in makes none.
    public int WillLoadDocument(JNIMethodCall helper1, JNIMethodCall helper2, JNIMethodCall helper3,
                                JNIMethodCall helper4, JNIMethodCall helper5) {
        m_nDocument = ++s_nDocuments;
        return m_nDocument;
    }

    /** Opens a readable file; the file's content is not read. */
    public int LoadOcfFile(int document, String filePath, int payLoad, int ssCount) {
        File file = new File(filePath);
        if (document == 0 || document != m_nDocument || !file.isFile() || !file.canRead()) {
            writeLog("LoadOcfFile failed: " + filePath);
            return OCS_RESTULT.OCS_FAILED.ordinal();
        }
        m_strFilePath = file.getPath();
        m_nEdits = 0;
        m_nUndone = 0;
        m_bNoteModified = false;
        m_strCommand = null;
        FullView();
        writeLog("LoadOcfFile " + filePath);
        return OCS_RESTULT.OCS_OK.ordinal();
    }

    public void CloseDocumented(int document) {
        if (document != 0 && document == m_nDocument) {
            writeLog("CloseDocumented " + m_strFilePath);
            m_nDocument = 0;
            m_strFilePath = null;
            m_strCommand = null;
        }
    }

    // The stand-in keeps no state outside memory, so there is nothing to save.
    public void OnSaveState() {
    }

    /**
     * Writes the open drawing to filePath. Edits are not applied to the file's content and the
     * version is not converted: the stand-in writes the bytes it loaded.
     */
    public boolean SaveDocument(String filePath, int version) {
        if (m_strFilePath == null) {
            return false;
        }
        try {
            File target = new File(filePath);
            if (!target.getCanonicalPath().equals(new File(m_strFilePath).getCanonicalPath())) {
                Files.copy(new File(m_strFilePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            writeLog("SaveDocument failed: " + filePath + " " + e);
            return false;
        }
        m_strFilePath = filePath;
        m_nEdits = 0;
        m_nUndone = 0;
        writeLog("SaveDocument " + filePath);
        return true;
    }

    // The drawing's view styles are not read here.
    public void UpdateViewStyleData() {
    }

    public String GetCompiledTime() {
        return "engine stand-in";
    }

    /** Thumbnails are not read from drawings here: "" means no thumbnail. */
    public String PreReadThumbnailPic(String dwgPath) {
        return "";
    }

    public void SetMcFontPath(String path) {
        m_mapParams.put("McFontPath", path);
    }

    public boolean isUpdate() {
        return m_nEdits > 0;
    }

    public boolean is3DDwg() {
        return false;
    }

    public boolean isModelSpace() {
        return true;
    }

    public boolean IsDwgViewNormal() {
        return true;
    }

    public boolean IsNoteFileModify() {
        return m_bNoteModified;
    }

    ////////////////////////////// 视图 //////////////////////////////

    public void SetScreenDensity(float density) {
        m_mapParams.put("ScreenDensity", density);
    }

    public void FireViewSizeChanged(int view, int width, int height) {
        if (width > 0 && height > 0) {
            drawbuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawbuffer.eraseColor((int) GetBackColor());
        }
    }

    public void SetSsCount(int count) {
        m_mapParams.put("SsCount", count);
    }

    // 0 黑色, 1 白色, 2 浅黄色
    public void SetBgColor(int colorType) {
        m_nBgColor = colorType;
        if (drawbuffer != null) {
            drawbuffer.eraseColor((int) GetBackColor());
        }
    }

    public long GetBackColor() {
        switch (m_nBgColor) {
            case 1:
                return Color.WHITE;
            case 2:
                return Color.rgb(255, 255, 224);
            default:
                return Color.BLACK;
        }
    }

    public void SetMagPos(int pos) {
        m_mapParams.put("MagPos", pos);
    }

    public void SetMagSize(int size) {
        m_mapParams.put("MagSize", size);
    }

    public void SetEditable(boolean editable) {
        m_bEditable = editable;
    }

    public void SetFullScreen(boolean fullScreen) {
        m_mapParams.put("FullScreen", fullScreen);
    }

    public void FullView() {
        m_dOffsetX = 0;
        m_dOffsetY = 0;
        m_dScale = 1;
    }

    // Zooms by factor about the screen point (x, y).
    public void OnTouchZoomMessage(int x, int y, float factor) {
        m_dOffsetX = x - (x - m_dOffsetX) * factor;
        m_dOffsetY = y - (y - m_dOffsetY) * factor;
        m_dScale *= factor;
    }

    ////////////////////////////// 命令 //////////////////////////////

    public boolean hasCommandExecutingNow() {
        return m_strCommand != null;
    }

    /** CMD_UNDO and CMD_REDO act at once; any other command stays in progress until it ends. */
    public void OnExecuteCommand(String command) {
        if ("CMD_UNDO".equals(command)) {
            if (m_nEdits > 0) {
                m_nEdits--;
                m_nUndone++;
            }
        } else if ("CMD_REDO".equals(command)) {
            if (m_nUndone > 0) {
                m_nUndone--;
                m_nEdits++;
            }
        } else {
            m_strCommand = command;
        }
        if ("CMD_DIM_DIMSTYLE".equals(command)) {
            new Handler(Looper.getMainLooper()).post(this::sendDimStyle);
        }
    }

    // The dimension style the Set DimVar calls left (defaults: height 2.5, arrow 0, scale 1, no
    // suffix), reported to the settings screen by EventBus once the command has started.
    private void sendDimStyle() {
        int flags = OCS_CMD_PANEL_DIM.kPanelDimStyle.toInt();
        double txt = (Double) m_mapParams.getOrDefault("DimVar.txt", 2.5);
        int blk = (Integer) m_mapParams.getOrDefault("DimVar.blk", 0);
        double lfac = (Double) m_mapParams.getOrDefault("DimVar.lfac", 1.0);
        String post = (String) m_mapParams.getOrDefault("DimVar.post", "");
        EventBusUtils.sendEvent(new EventBusData<>(16716049, new JNINotifyParamsModel(flags, "txt", txt, 0, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16720418, new JNINotifyParamsModel(flags, "blk", 0, blk, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16716049, new JNINotifyParamsModel(flags, "lfac", lfac, 0, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16724787, new JNINotifyParamsModel(flags, "post", 0, 0, post)));
    }

    // A finished command counts as an edit unless it only looks at the drawing.
    private void endCommand(boolean finished) {
        if (finished && m_bEditable && m_strCommand != null && isEditCommand(m_strCommand)) {
            if (m_strCommand.startsWith("CMD_NOTE_")) {
                m_bNoteModified = true;
            } else {
                m_nEdits++;
                m_nUndone = 0;
            }
        }
        m_strCommand = null;
    }

    private static boolean isEditCommand(String command) {
        return !(command.startsWith("CMD_VIEW") || command.startsWith("CMD_MEASURE")
                || command.startsWith("CMD_EXPORT") || command.equals("CMD_LAYER")
                || command.equals("CMD_LAYOUT") || command.equals("CMD_FIND")
                || command.equals("CMD_HELP") || command.equals("CMD_AREA")
                || command.equals("CMD_COORD") || command.equals("CMD_COUNTBLOCK"));
    }

    public boolean OnClickCommandKeyWord(int keyWord) {
        if (m_strCommand == null) {
            return false;
        }
        m_mapParams.put(m_strCommand + ".KeyWord", keyWord);
        return true;
    }

    public boolean OnCancelKeyWord() {
        boolean running = m_strCommand != null;
        endCommand(false);
        return running;
    }

    public void OnFinishKeyWord() {
        endCommand(true);
    }

    // Nothing can be picked in the stand-in, so there is never a selection to clear.
    public void OnClearSelection() {
    }

    public void OnCancelSelect() {
    }

    /** Values typed in an input panel; false when no command takes them. */
    public boolean onPanelInputDouble(int flags, double[] values, int count) {
        if (m_strCommand == null) {
            return false;
        }
        if ((flags & OCS_CMD_PANEL.kPanelFinish.toInt()) != 0) {
            endCommand(true);
        } else if ((flags & OCS_CMD_PANEL.kPanelCancel.toInt()) != 0) {
            endCommand(false);
        } else if (values != null && count > 0) {
            m_mapParams.put(m_strCommand + ".Input", Arrays.copyOf(values, count));
        }
        return true;
    }

    public void onText(String text) {
        m_mapParams.put("Text", text);
    }

    // Sets the colour of the selected objects.
    public void onSetColor(int color) {
        m_mapParams.put("Color", color);
        if (m_bEditable) {
            m_nEdits++;
        }
    }

    // Ends an in-place text edit.
    public void hideEditView() {
        if (m_strCommand != null && m_strCommand.contains("TEXT")) {
            endCommand(true);
        }
    }

    public int GetSysVarInt(String name) {
        Integer value = m_mapSysVarInt.get(name);
        return value == null ? 0 : value;
    }

    public void SetSysVarInt(String name, int value) {
        m_mapSysVarInt.put(name, value);
    }

    public double GetSysVarDouble(String name) {
        Double value = m_mapSysVarDouble.get(name);
        return value == null ? 0 : value;
    }

    public void SetSysVarDouble(String name, double value) {
        m_mapSysVarDouble.put(name, value);
    }

    ////////////////////////////// 单位 (drawing units are inches) //////////////////////////////

    public EngineerData DoubleToEngineer(double value) {
        EngineerData data = new EngineerData();
        double inches = Math.abs(value);
        data.mrFeet = Math.floor(inches / 12);
        data.mrInch = inches - data.mrFeet * 12;
        return data;
    }

    /** Feet, whole inches and the fraction in 1/2^LUPREC inch steps, reduced. */
    public ArchData DoubleToArch(double value) {
        ArchData data = new ArchData();
        int deno = 1 << Math.max(0, Math.min(8, GetSysVarInt("LUPREC")));
        long steps = Math.round(Math.abs(value) * deno);
        long wholeInches = steps / deno;
        int nume = (int) (steps % deno);
        data.mrFeet = wholeInches / 12;
        data.mrInch = wholeInches % 12;
        while (nume > 0 && nume % 2 == 0) {
            nume /= 2;
            deno /= 2;
        }
        data.mrNume = nume;
        data.mnDeno = nume == 0 ? 1 : deno;
        return data;
    }

    public double EngineerToDouble(double feet, double inch) {
        return feet * 12 + inch;
    }

    public double ArchToDouble(double feet, double inch, double nume, int deno) {
        return feet * 12 + inch + (deno == 0 ? 0 : nume / deno);
    }

    ////////////////////////////// 修剪 偏移 圆角 倒角 //////////////////////////////

    public void SetEditCmdMode(int mode) {
        m_mapParams.put("EditCmdMode", mode);
    }

    public void SetEditCmdSelect() {
        m_mapParams.put("EditCmdSelect", true);
    }

    public void SetOffsetCmdOptions(int option, int value) {
        m_mapParams.put("OffsetCmdOptions", new int[]{option, value});
    }

    public void SetOffsetCmdDist(double distance) {
        m_mapParams.put("OffsetCmdDist", distance);
    }

    public void SetChamferOptions(int poly, int trim, int multiple) {
        m_mapParams.put("ChamferOptions", new int[]{poly, trim, multiple});
    }

    public void SetFilletCmdParam(double radius) {
        m_mapParams.put("FilletCmdParam", radius);
    }

    public void SetChamferCmdParam(int mode, double value1, double value2) {
        m_mapParams.put("ChamferCmdParam", new double[]{mode, value1, value2});
    }

    ////////////////////////////// 标注 //////////////////////////////

    public void SetDimCoordCmdCoordinateSystem(int index) {
        m_mapParams.put("DimCoordCmdCoordinateSystem", index);
    }

    public void SetDimCoordCmdNorthAngle(double angle) {
        m_mapParams.put("DimCoordCmdNorthAngle", angle);
    }

    public void OnDimCoordCmdNorthDirection() {
        m_mapParams.put("DimCoordCmdNorthDirection", true);
    }

    public void SetDimVarDouble(String name, double value) {
        m_mapParams.put("DimVar." + name, value);
    }

    public void SetDimVarInt(String name, int value) {
        m_mapParams.put("DimVar." + name, value);
    }

    public void SetDimVarStr(String name, String value) {
        m_mapParams.put("DimVar." + name, value);
    }

    public void DimEditCmdTextHeightMatch() {
        m_mapParams.put("DimEditCmdTextHeightMatch", true);
    }

    ////////////////////////////// 查找替换 //////////////////////////////

    // There is no text in the stand-in's document, so a search finds nothing.
    public void OnFind(String text, int types, int options, int range) {
        m_mapParams.put("Find", text);
    }

    public void OnReplace(String text, int index) {
        m_mapParams.put("Replace", text);
    }

    public void SetFindIndex(int index) {
        m_mapParams.put("FindIndex", index);
    }

    ////////////////////////////// 视图标签 //////////////////////////////

    /** Sends the current view to the drawing screen, as the engine does, by EventBus. */
    public void GetViewTagCmdViewData() {
        JNINotifyParamsModel data = new JNINotifyParamsModel();
        data.setStrSpace(MODEL_SPACE);
        data.setModelSpace(isModelSpace());
        data.setdOffsetX(m_dOffsetX);
        data.setdOffsetY(m_dOffsetY);
        data.setdScale(m_dScale);
        EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_VIEW_TAG_DATA, data));
    }

    public void SetViewTagCmdViewData(String space, double offsetX, double offsetY, double scale) {
        m_dOffsetX = offsetX;
        m_dOffsetY = offsetY;
        m_dScale = scale;
    }

    public void SetViewTagCmdLockView(boolean lock) {
        m_mapParams.put("ViewTagCmdLockView", lock);
    }

    ////////////////////////////// 块统计 //////////////////////////////

    public void SetCountBlockCmdCountByBoundray(int type) {
        m_mapParams.put("CountBlockCmdCountByBoundray", type);
    }

    public void SetCountBlockCmdCountByLayer(boolean byLayer) {
        m_mapParams.put("CountBlockCmdCountByLayer", byLayer);
    }

    public void SetCountBlockCmdIgnoreSamePosition(boolean ignore) {
        m_mapParams.put("CountBlockCmdIgnoreSamePosition", ignore);
    }

    public void SetCountBlockCmdIgnoreScale(boolean ignore, double scale) {
        m_mapParams.put("CountBlockCmdIgnoreScale", ignore ? scale : null);
    }

    public void CountBlockCmdSelectBlock() {
        m_mapParams.put("CountBlockCmdSelectBlock", true);
    }

    ////////////////////////////// 注释 //////////////////////////////

    public void SetNoteVisibility(boolean visible) {
        m_mapParams.put("NoteVisibility", visible);
    }

    public void SetNoteValue(int type, int value) {
        m_mapParams.put("NoteValue." + type, value);
        m_bNoteModified = true;
    }

    public void SetNoteViocePath(String path, int seconds) {
        m_mapParams.put("NoteVoicePath", path);
        m_bNoteModified = true;
    }

    // The stand-in has no notes to play from.
    public void PlayCurrentVoiceNote() {
    }

    public void SetNotePicturePath(String path, int index) {
        m_mapParams.put("NotePicture." + path, index);
        m_bNoteModified = true;
    }

    public void SetNotePictureComment(String path, String comment) {
        m_mapParams.put("NotePictureComment." + path, comment);
        m_bNoteModified = true;
    }

    public void RomeveNotePicturePath(String path) {
        m_mapParams.remove("NotePicture." + path);
        m_mapParams.remove("NotePictureComment." + path);
        m_bNoteModified = true;
    }
}
