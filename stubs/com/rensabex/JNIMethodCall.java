// Stand-in for the native CAD engine's Java bridge (com.rensabex.JNIMethodCall, backed by
// libgstarcadmc). The engine's methods are plain Java here. It keeps a plain in-memory drawing
// (CADDrawing) that the draw, edit (copy, move, rotate, mirror, text, erase, colour) and dimension
// commands change through taps, panel input, keywords and onText, with undo and redo; measures
// (distance, area, coordinates, angle, entity) of picked or typed points; the view (pan, zoom, fit)
// over it, drawn into drawbuffer; system variables and background colour. Save writes the drawing in
// CADDrawing's format; export writes a PDF or an image of it. The drawing's notes (CADNotes), layers,
// layouts, 3D views and visual styles, find and replace, block count and view tags are in the
// sections at the end. It calls the drawing screen back as the engine does (prompt, keyword buttons,
// input and result panels, selection, measure records, lists, export views, help, loading view,
// redraw, handler messages and EventBus events).
package com.rensabex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.rensabex.cmd.NoteEditType;
import com.rensabex.cmd.NoteSetFlags;
import com.rensabex.cmd.OCS_CMD;
import com.rensabex.cmd.OCS_CMD_FIND_OPTION;
import com.rensabex.cmd.OCS_CMD_FIND_TYPE;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.rensabex.cmd.OCS_CMD_PANEL_DIM;
import com.rensabex.cmd.OCS_RESTULT;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.view.PopupWindowsCAD_NoteImageList;
import com.stone.tools.EventBusUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JNIMethodCall {

    private static final String TAG = "JNIMethodCall";
    // 视图标签数据的事件编号 (CADFilesActivity.onReceiveEvent → loadDataToViewTag)
    private static final int EVENT_VIEW_TAG_DATA = 16729156;
    private static final String MODEL_SPACE = "*Model_Space";
    // 命令按钮 (setCommandButton) 的关键字编号
    private static final int KEYWORD_FINISH = 0x4000;
    private static final int KEYWORD_CANCEL = 0x8000;
    // 保存版本 (AppConstants.getDrawingVersionData 的下标: DWG 2000 … DWG 2018)
    private static final String[] VERSIONS = {"AC1015", "AC1018", "AC1021", "AC1024", "AC1027", "AC1032"};
    // 绘图命令: 实体类型和所需点数 (0: 点数不定, 以 Finish 结束)
    private static final Map<String, Object[]> DRAW_COMMANDS = new HashMap<String, Object[]>();
    // 导出 PDF 的纸张 (mm, 纵向), 与 PopupWindowsCAD_ExportPDF.getScale 相同
    private static final Map<String, double[]> PAPERS = new HashMap<String, double[]>();
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    static {
        String[][] draw = {{"CMD_LINE", "LINE", "2"}, {"CMD_PLINE", "PLINE", "0"}, {"CMD_CIRCLE", "CIRCLE", "2"},
                {"CMD_ARC", "ARC", "3"}, {"CMD_RECTANG", "RECT", "2"}, {"CMD_CLOUD", "CLOUD", "2"},
                {"CMD_SKETCH", "SKETCH", "0"}, {"CMD_SMARTPEN", "SMARTPEN", "0"}, {"CMD_TEXT", "TEXT", "1"},
                {"CMD_COMMENT", "COMMENT", "1"}};
        for (String[] command : draw) {
            DRAW_COMMANDS.put(command[0], new Object[]{command[1], Integer.parseInt(command[2])});
        }
        PAPERS.put("A4", new double[]{210, 297});
        PAPERS.put("A3", new double[]{297, 420});
        PAPERS.put("A2", new double[]{420, 594});
        PAPERS.put("A1", new double[]{594, 840});
        PAPERS.put("A0", new double[]{840, 1188});
    }

    /** The engine's frame, drawn by MyCADView. */
    public static Bitmap drawbuffer;
    private static String s_strLogFile;
    private static int s_nDocuments;
    private static final Handler s_UIHandler = new Handler(Looper.getMainLooper());

    private int m_nDocument;
    private String m_strFilePath;
    private CADDrawing m_Drawing = new CADDrawing();
    private final List<CADDrawing.Entity> m_listSelected = new ArrayList<CADDrawing.Entity>();
    // 当前命令, 已输入的点 (图纸坐标), onText 给出的文字, 导出时选取的窗口
    private String m_strCommand;
    private final List<double[]> m_listPoints = new ArrayList<double[]>();
    private String m_strText;
    private boolean m_bPickWindow;
    private double[] m_dWindow;
    private boolean m_bEditable;
    private int m_nBgColor;
    // 视图: 图纸原点在屏幕上的位置和每图纸单位的像素数 (屏幕 y 向下, 图纸 y 向上)
    private int m_nWidth;
    private int m_nHeight;
    private double m_dOffsetX;
    private double m_dOffsetY;
    private double m_dScale = 1;
    private final Map<String, Integer> m_mapSysVarInt = new HashMap<String, Integer>();
    private final Map<String, Double> m_mapSysVarDouble = new HashMap<String, Double>();
    private final Map<String, Integer> m_mapDrawingVars = new HashMap<String, Integer>();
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
        m_mapSysVarInt.put("CECOLOR", 7);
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

    private interface ScreenCall {
        void run(CADFilesActivity screen);
    }

    // 回调图纸页面: 在主线程上, 页面存在时
    private static void toScreen(final ScreenCall call) {
        Runnable runnable = () -> {
            CADFilesActivity screen = CADFilesActivity.instance;
            if (screen != null && !screen.isDestroyed()) {
                call.run(screen);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            s_UIHandler.post(runnable);
        }
    }

    ////////////////////////////// 文档 //////////////////////////////

    // The five helpers receive the engine's calls back into Java; the stand-in calls the drawing
    // screen directly (toScreen).
    public int WillLoadDocument(JNIMethodCall helper1, JNIMethodCall helper2, JNIMethodCall helper3,
                                JNIMethodCall helper4, JNIMethodCall helper5) {
        m_nDocument = ++s_nDocuments;
        return m_nDocument;
    }

    /** Opens a readable file: a drawing in CADDrawing's format, anything else as an empty one. */
    public synchronized int LoadOcfFile(int document, String filePath, int payLoad, int ssCount) {
        File file = new File(filePath);
        CADDrawing drawing = null;
        toScreen(screen -> screen.progressDialog.show());
        try {
            if (document != 0 && document == m_nDocument && file.isFile() && file.canRead()) {
                drawing = CADDrawing.read(file);
            }
        } catch (Exception e) {
            writeLog("LoadOcfFile " + e);
        }
        toScreen(screen -> screen.progressDialog.dismiss());
        if (drawing == null) {
            writeLog("LoadOcfFile failed: " + filePath);
            return OCS_RESTULT.OCS_FAILED.ordinal();
        }
        m_strFilePath = file.getPath();
        m_Drawing = drawing;
        m_mapDrawingVars.clear();
        for (String[] line : drawing.header()) {
            if (line.length == 2 && line[1].matches("-?\\d+")) {
                m_mapDrawingVars.put(line[0], Integer.parseInt(line[1]));
            }
        }
        m_listSelected.clear();
        endCommand();
        resetMarkup();
        FullView();
        writeLog("LoadOcfFile " + filePath);
        return OCS_RESTULT.OCS_OK.ordinal();
    }

    public synchronized void CloseDocumented(int document) {
        if (document != 0 && document == m_nDocument) {
            writeLog("CloseDocumented " + m_strFilePath);
            m_nDocument = 0;
            m_strFilePath = null;
            m_Drawing = new CADDrawing();
            m_strCommand = null;
        }
    }

    // The stand-in keeps no state outside memory, so there is nothing to save.
    public void OnSaveState() {
    }

    /** Writes the open drawing to filePath under the version's header (see VERSIONS). */
    public synchronized boolean SaveDocument(String filePath, int version) {
        if (m_strFilePath == null) {
            return false;
        }
        try {
            m_Drawing.write(new File(filePath), VERSIONS[version]);
        } catch (Exception e) {
            writeLog("SaveDocument failed: " + filePath + " " + e);
            return false;
        }
        m_strFilePath = filePath;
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

    public synchronized boolean isUpdate() {
        return m_Drawing.isModified();
    }

    /** A drawing with a 3D box (BOX). */
    public synchronized boolean is3DDwg() {
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            if ("BOX".equals(e.kind)) {
                return true;
            }
        }
        return false;
    }

    public boolean isModelSpace() {
        return m_strLayout == null;
    }

    /** The plan view, from the top. */
    public boolean IsDwgViewNormal() {
        return m_dViewDir[2] == 1;
    }

    public boolean IsNoteFileModify() {
        return m_Notes.isModified();
    }

    ////////////////////////////// 视图 //////////////////////////////

    public void SetScreenDensity(float density) {
        m_mapParams.put("ScreenDensity", density);
    }

    // The view keeps its centre when its size changes.
    public synchronized void FireViewSizeChanged(int view, int width, int height) {
        if (width > 0 && height > 0 && (width != m_nWidth || height != m_nHeight)) {
            m_dOffsetX += (width - m_nWidth) / 2.0;
            m_dOffsetY += (height - m_nHeight) / 2.0;
            m_nWidth = width;
            m_nHeight = height;
            drawbuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            redraw();
        }
    }

    public void SetSsCount(int count) {
        m_mapParams.put("SsCount", count);
    }

    // 0 黑色, 1 白色, 2 浅黄色
    public synchronized void SetBgColor(int colorType) {
        m_nBgColor = colorType;
        redraw();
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

    /** Fits the drawing's extents into the view; an empty drawing shows its origin bottom left. */
    public synchronized void FullView() {
        double[] box = viewExtents();
        double span = box == null ? 0 : Math.max(box[2] - box[0], box[3] - box[1]);
        if (span == 0) {
            m_dScale = 1;
            m_dOffsetX = box == null ? 0 : m_nWidth / 2.0 - box[0];
            m_dOffsetY = box == null ? m_nHeight : m_nHeight / 2.0 + box[1];
        } else {
            m_dScale = 0.9 * Math.min(m_nWidth / Math.max(box[2] - box[0], span / 1000),
                    m_nHeight / Math.max(box[3] - box[1], span / 1000));
            m_dOffsetX = m_nWidth / 2.0 - (box[0] + box[2]) / 2 * m_dScale;
            m_dOffsetY = m_nHeight / 2.0 + (box[1] + box[3]) / 2 * m_dScale;
        }
        redraw();
    }

    // Zooms by factor about the screen point (x, y).
    public synchronized void OnTouchZoomMessage(int x, int y, float factor) {
        m_dOffsetX = x - (x - m_dOffsetX) * factor;
        m_dOffsetY = y - (y - m_dOffsetY) * factor;
        m_dScale *= factor;
        redraw();
    }

    /** Pans the view by (dx, dy) screen pixels (MyCADView, one finger). */
    public synchronized void OnTouchMoveMessage(float dx, float dy) {
        m_dOffsetX += dx;
        m_dOffsetY += dy;
        redraw();
    }

    /** A tap at screen (x, y) (MyCADView): a point for the running command, or a pick. */
    public synchronized void OnTouchPointMessage(float x, float y) {
        double dx = (x - m_dOffsetX) / m_dScale;
        double dy = (m_dOffsetY - y) / m_dScale;
        if (m_strCommand == null && tapNote(dx, dy)) {
            return;
        }
        if (m_strCommand == null || "CMD_ERASE".equals(m_strCommand) || m_bSelecting) {
            CADDrawing.Entity picked = m_Drawing.pick(dx, dy, 10 / m_dScale);
            if (picked != null && !m_listSelected.remove(picked)) {
                m_listSelected.add(picked);
            }
            showSelection();
            redraw();
        } else if (!markupPoint(dx, dy)) {
            addPoint(dx, dy);
        }
    }

    // 视图范围 (图纸坐标): minX, minY, maxX, maxY
    private double[] viewBox() {
        return new double[]{-m_dOffsetX / m_dScale, (m_dOffsetY - m_nHeight) / m_dScale,
                (m_nWidth - m_dOffsetX) / m_dScale, m_dOffsetY / m_dScale};
    }

    private void redraw() {
        if (drawbuffer != null) {
            render(drawbuffer);
            toScreen(screen -> {
                if (screen.m_MyCADView != null) {
                    screen.notifyViewNeedRedraw();
                }
            });
        }
    }

    // 按当前视图画到 bitmap (与视图同样大小)
    private void render(Bitmap bitmap) {
        int back = (int) GetBackColor();
        bitmap.eraseColor(back);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        CADDrawing.Pen pen = new CADDrawing.Pen() {
            @Override
            public void width(float width) {
                paint.setStrokeWidth(width);
            }

            @Override
            public void polyline(double[] xy, int argb) {
                Path path = new Path();
                for (int i = 0; i + 1 < xy.length; i += 2) {
                    float sx = (float) (m_dOffsetX + xy[i] * m_dScale);
                    float sy = (float) (m_dOffsetY - xy[i + 1] * m_dScale);
                    if (i == 0) {
                        path.moveTo(sx, sy);
                    } else {
                        path.lineTo(sx, sy);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(argb);
                canvas.drawPath(path, paint);
            }

            @Override
            public void text(double x, double y, double height, String text, int argb) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(argb);
                paint.setTextSize((float) (height * m_dScale));
                canvas.drawText(text, (float) (m_dOffsetX + x * m_dScale), (float) (m_dOffsetY - y * m_dScale), paint);
            }
        };
        drawDocument(canvas, paint, pen, Color.luminance(back) < 0.5f ? Color.WHITE : Color.BLACK);
        for (CADDrawing.Entity e : m_listSelected) {
            if (e.isText()) {
                pen.text(e.points[0], e.points[1], e.textHeight(), e.text, COLOR_SELECTED);
            } else {
                pen.polyline(e.outline(), COLOR_SELECTED);
            }
        }
    }

    ////////////////////////////// 命令 //////////////////////////////

    public boolean hasCommandExecutingNow() {
        return m_strCommand != null;
    }

    /**
     * CMD_UNDO, CMD_REDO and CMD_HELP act at once. The draw commands take points (taps, panel
     * input) and, for text, onText; erase takes the selection; export shows its options view. Any
     * other command stays in progress until it is finished or cancelled.
     */
    public synchronized void OnExecuteCommand(String command) {
        if ("CMD_UNDO".equals(command) || "CMD_REDO".equals(command)) {
            endCommand();
            if ("CMD_UNDO".equals(command) ? m_Drawing.undo() : m_Drawing.redo()) {
                m_listSelected.retainAll(m_Drawing.entities());
                redraw();
            }
            return;
        }
        endCommand();
        if ("CMD_HELP".equals(command)) {
            toScreen(screen -> screen.showHelpHtmlBySO(screen.getString(R.string.CAD_Help_Help)));
            return;
        }
        if (startMarkupCommand(command)) {
            return;
        }
        boolean draw = DRAW_COMMANDS.containsKey(command);
        if ((draw || "CMD_ERASE".equals(command)) && !m_bEditable) {
            return;
        }
        m_strCommand = command;
        if ("CMD_ERASE".equals(command) && !m_listSelected.isEmpty()) {
            finishCommand();
        } else if (draw || "CMD_ERASE".equals(command)) {
            prompt();
            waitForPoints("CMD_ERASE".equals(command) || (Integer) DRAW_COMMANDS.get(command)[1] == 0);
            if (draw) {
                panel();
            }
        } else if (TOOL_COMMANDS.containsKey(command)) {
            startTool();
        } else if ("CMD_EXPORTPDF".equals(command)) {
            m_dWindow = null;
            showExportView(true);
        } else if ("CMD_EXPORTIMAGE".equals(command)) {
            toScreen(screen -> screen.ShowExportImageFileView(true, command));
        } else if ("CMD_DIM_DIMSTYLE".equals(command)) {
            new Handler(Looper.getMainLooper()).post(() -> sendDimStyle(OCS_CMD_PANEL_DIM.kPanelDimStyle.toInt()));
        }
    }

    // 等待点选: 命令按钮为 Finish 和 Cancel (open: 点数不定), 或只有 Cancel
    private void waitForPoints(final boolean open) {
        toScreen(screen -> {
            screen.m_MyCADView.setDowmPoint(true);
            screen.setCommandButton(true, new ArrayList<String>(open ? Arrays.asList("Finish", "Cancel") : Arrays.asList("Cancel")),
                    new ArrayList<Integer>(open ? Arrays.asList(KEYWORD_FINISH, KEYWORD_CANCEL) : Arrays.asList(KEYWORD_CANCEL)));
        });
    }

    private static void tip(final String message) {
        toScreen(screen -> screen.setTipsMessageValue(message));
    }

    private static boolean isText(Object[] draw) {
        return draw != null && ("TEXT".equals(draw[0]) || "COMMENT".equals(draw[0]));
    }

    // 提示当前命令需要的输入
    private void prompt() {
        String name = m_strCommand.substring(4);
        Object[] draw = DRAW_COMMANDS.get(m_strCommand);
        final String message;
        if (m_bPickWindow) {
            message = name + ": specify " + (m_listPoints.isEmpty() ? "first" : "opposite") + " corner of the window";
        } else if (draw == null) {
            message = name + ": select objects (" + m_listSelected.size() + " selected)";
        } else if (isText(draw) && !m_listPoints.isEmpty()) {
            message = name + ": enter text";
        } else {
            message = name + ": specify point " + (m_listPoints.size() + 1);
        }
        toScreen(screen -> screen.setTipsMessageValue(message));
    }

    private void addPoint(double x, double y) {
        if (TOOL_COMMANDS.containsKey(m_strCommand) && !m_bPickWindow) {
            toolPoint(x, y);
            return;
        }
        m_listPoints.add(new double[]{x, y});
        if (m_bPickWindow && m_listPoints.size() == 2) {
            double[] a = m_listPoints.get(0);
            m_dWindow = new double[]{Math.min(a[0], x), Math.min(a[1], y), Math.max(a[0], x), Math.max(a[1], y)};
            m_bPickWindow = false;
            m_listPoints.clear();
            showExportView(true);
            return;
        }
        Object[] draw = m_bPickWindow ? null : DRAW_COMMANDS.get(m_strCommand);
        if (draw != null && !isText(draw) && m_listPoints.size() == (Integer) draw[1]) {
            finishCommand();
        } else if (draw != null || m_bPickWindow) {
            prompt();
            if (isText(draw)) {
                hidePanels();
                showTextEditor("", m_listPoints.get(m_listPoints.size() - 1));
            } else if (draw != null) {
                panel();
            }
        }
    }

    // The dimension style the Set DimVar calls left (defaults: height 2.5, arrow 0, scale 1, no
    // suffix), reported by EventBus to the settings screen (kPanelDimStyle) or, for a dimension
    // just placed, to the drawing screen's style dialog.
    private void sendDimStyle(int flags) {
        double txt = (Double) m_mapParams.getOrDefault("DimVar.txt", 2.5);
        int blk = (Integer) m_mapParams.getOrDefault("DimVar.blk", 0);
        double lfac = (Double) m_mapParams.getOrDefault("DimVar.lfac", 1.0);
        String post = (String) m_mapParams.getOrDefault("DimVar.post", "");
        EventBusUtils.sendEvent(new EventBusData<>(16716049, new JNINotifyParamsModel(flags, "txt", txt, 0, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16720418, new JNINotifyParamsModel(flags, "blk", 0, blk, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16716049, new JNINotifyParamsModel(flags, "lfac", lfac, 0, null)));
        EventBusUtils.sendEvent(new EventBusData<>(16724787, new JNINotifyParamsModel(flags, "post", 0, 0, post)));
    }

    private void showExportView(final boolean show) {
        double[] view = viewBox();
        double[] full = m_Drawing.extents() == null ? view : m_Drawing.extents();
        double[] window = m_dWindow == null ? view : m_dWindow;
        final String size = String.format(Locale.ENGLISH, "<size view=\"%f,%f\" full=\"%f,%f\" win=\"%f,%f\"/>",
                view[2] - view[0], view[3] - view[1], full[2] - full[0], full[3] - full[1], window[2] - window[0], window[3] - window[1]);
        toScreen(screen -> screen.ShowExportPDFFileView(show, "CMD_EXPORTPDF", size, false));
    }

    // 完成当前命令: 绘图命令加入实体, 删除命令删去选择集
    private void finishCommand() {
        if (finishNoteCommand()) {
            endCommand();
            redraw();
            return;
        }
        if (TOOL_COMMANDS.containsKey(m_strCommand)) {
            finishTool();
            return;
        }
        Object[] draw = DRAW_COMMANDS.get(m_strCommand);
        List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
        boolean text = isText(draw);
        if (draw != null && m_listPoints.size() >= (text ? 1 : 2) && (!text || m_strText != null)) {
            double[] points = new double[text ? 4 : m_listPoints.size() * 2];
            for (int i = 0; i < m_listPoints.size() && i < points.length / 2; i++) {
                points[2 * i] = m_listPoints.get(i)[0];
                points[2 * i + 1] = m_listPoints.get(i)[1];
            }
            if (text) {
                // 文字高度: 新建时屏幕上 24 像素
                points[2] = points[0];
                points[3] = points[1] + 24 / m_dScale;
            }
            entities.add(new CADDrawing.Entity((String) draw[0], points, m_strText, m_strCurrentLayer, GetSysVarInt("CECOLOR")));
            m_Drawing.edit(entities);
        } else if ("CMD_ERASE".equals(m_strCommand) && !m_listSelected.isEmpty()) {
            entities.removeAll(m_listSelected);
            m_listSelected.clear();
            m_Drawing.edit(entities);
        }
        endCommand();
        redraw();
    }

    // 结束当前命令: 清除提示和命令按钮
    private void endCommand() {
        boolean running = m_strCommand != null;
        m_strCommand = null;
        m_listPoints.clear();
        m_strText = null;
        m_bPickWindow = false;
        closeEditView();
        endTool();
        if (running) {
            toScreen(screen -> {
                screen.setTipsMessageValue("");
                screen.setCommandButton(false, null, null);
            });
        }
    }

    public synchronized boolean OnClickCommandKeyWord(int keyWord) {
        if (m_strCommand == null) {
            return false;
        }
        if (keyWord == KEYWORD_LAYER_OFF && m_strLayerToConfirm != null) {
            layersOff(m_strLayerToConfirm, false);
            endCommand();
        } else if (keyWord == KEYWORD_FINISH) {
            finishCommand();
        } else if (keyWord == KEYWORD_CANCEL) {
            endCommand();
        } else if (m_strCommand.startsWith("CMD_EXPORT") && keyWord == OCS_CMD.CMD_EXPORT_SELECT.toInt()) {
            m_bPickWindow = true;
            m_listPoints.clear();
            showExportView(false);
            prompt();
        } else if (m_strCommand.startsWith("CMD_EXPORT") && keyWord == OCS_CMD.CMD_EXPORT_EXECUTE.toInt()) {
            return export();
        } else if (!toolKeyWord(keyWord)) {
            m_mapParams.put(m_strCommand + ".KeyWord", keyWord);
        }
        return true;
    }

    public synchronized boolean OnCancelKeyWord() {
        boolean running = m_strCommand != null;
        endCommand();
        return running;
    }

    public synchronized void OnFinishKeyWord() {
        if (m_strCommand != null) {
            finishCommand();
        }
    }

    public synchronized void OnClearSelection() {
        if (!m_listSelected.isEmpty()) {
            m_listSelected.clear();
            showSelection();
            redraw();
        }
    }

    public void OnCancelSelect() {
        OnClearSelection();
    }

    /**
     * The input panels: the point a panel shows, or the values typed in it (a point, or one number
     * such as an angle), wait until the panel's Done (kPanelFinish) or Add (kPanelButton1) takes
     * them. Done finishes the command when there is nothing to take, and ends an open one
     * (polyline, sketch) once it has two points. A value that would give nothing (not a number, the
     * last point again) is refused. Cancel also closes the result panels of a command that has ended.
     */
    public synchronized boolean onPanelInputDouble(int flags, double[] values, int count) {
        if ((flags & OCS_CMD_PANEL.kPanelCancel.toInt()) != 0) {
            boolean running = m_strCommand != null;
            endCommand();
            hidePanels();
            return running;
        }
        if (m_strCommand == null) {
            return false;
        }
        boolean finish = (flags & OCS_CMD_PANEL.kPanelFinish.toInt()) != 0;
        if (finish || (flags & OCS_CMD_PANEL.kPanelButton1.toInt()) != 0) {
            boolean taken = m_dPanelInput != null && validInput(m_dPanelInput, m_dPanelInput.length);
            if (taken) {
                acceptPanelInput();
            }
            m_dPanelInput = null;
            Object[] draw = DRAW_COMMANDS.get(m_strCommand);
            if (finish && m_strCommand != null && (!taken || (draw != null && (Integer) draw[1] == 0 && m_listPoints.size() > 1))) {
                finishCommand();
            }
        } else if ((flags & (OCS_CMD_PANEL.kPanelHilight.toInt() | OCS_CMD_PANEL.kPanelPopup.toInt())) == 0 && values != null && count > 0) {
            if (!validInput(values, count)) {
                return false;
            }
            m_dPanelInput = Arrays.copyOf(values, count);
        }
        return true;
    }

    /** Text for the running command: a text entity's content, or the export options (XML). */
    public synchronized void onText(String text) {
        if (noteText(text)) {
            return;
        }
        m_strText = text;
        if (isText(DRAW_COMMANDS.get(m_strCommand)) && !m_listPoints.isEmpty()) {
            finishCommand();
        } else {
            toolText();
        }
    }

    /** The colour (AutoCAD index) of new entities and of the selected ones. */
    public synchronized void onSetColor(int color) {
        SetSysVarInt("CECOLOR", color);
        if (m_bEditable && !m_listSelected.isEmpty()) {
            List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
            for (int i = 0; i < entities.size(); i++) {
                if (m_listSelected.contains(entities.get(i))) {
                    entities.set(i, entities.get(i).withColor(color));
                }
            }
            m_listSelected.clear();
            m_Drawing.edit(entities);
            showSelection();
        }
        if ("CMD_COLOR".equals(m_strCommand)) {
            endCommand();
        }
        redraw();
    }

    // Ends an in-place text edit with the text typed so far.
    public synchronized void hideEditView() {
        closeEditView();
        if (m_EditText != null) {
            onText(m_EditText.getText().toString());
        } else if (m_strCommand != null && m_strCommand.contains("TEXT")) {
            finishCommand();
        }
    }

    // The open drawing's own variables (its header) come before the engine's.
    public int GetSysVarInt(String name) {
        Integer value = (m_mapDrawingVars.containsKey(name) ? m_mapDrawingVars : m_mapSysVarInt).get(name);
        return value == null ? 0 : value;
    }

    public void SetSysVarInt(String name, int value) {
        (m_mapDrawingVars.containsKey(name) ? m_mapDrawingVars : m_mapSysVarInt).put(name, value);
    }

    public double GetSysVarDouble(String name) {
        Double value = m_mapSysVarDouble.get(name);
        return value == null ? 0 : value;
    }

    public void SetSysVarDouble(String name, double value) {
        m_mapSysVarDouble.put(name, value);
    }

    ////////////////////////////// 工具: 输入面板 测量 标注 编辑 //////////////////////////////

    // 工具命令: {先选的对象 (0 无, 1 一个图元, 2 选择集), 所需点数 (0 不定), 是否修改图纸}
    private static final Map<String, int[]> TOOL_COMMANDS = new HashMap<String, int[]>();
    private static final int KEYWORD_NEW = 0x1000;
    private static final int KEYWORD_UNDO = 0x2000;
    // 测量距离的模式 (CADInputPanelMeasureLength): 两点距离 / 连续距离
    private static final int MEASURE_SINGLE = 256;
    private static final int MEASURE_CONTINUOUS = 257;

    static {
        Object[][] tools = {{"CMD_MEASURE", 0, 2, 0}, {"CMD_AREA", 0, 0, 0}, {"CMD_COORD", 0, 1, 0},
                {"CMD_MEASURE_ANGLE", 0, 3, 0}, {"CMD_MEASURE_ARC", 1, 0, 0}, {"CMD_MEASURE_ENTITY", 1, 0, 0},
                {"CMD_DIM_ROTATED", 0, 3, 1}, {"CMD_DIM_ALIGNED", 0, 3, 1}, {"CMD_DIM_ANGULAR", 0, 4, 1},
                {"CMD_DIM_RADIUS", 1, 1, 1}, {"CMD_DIM_DIAMETER", 1, 1, 1}, {"CMD_DIM_ARC", 1, 1, 1},
                {"CMD_DIMCOORD", 0, 2, 1}, {"CMD_COPY", 2, 2, 1}, {"CMD_MOVE", 2, 2, 1}, {"CMD_ROTATE", 2, 2, 1},
                {"CMD_MIRROR", 2, 2, 1}, {"CMD_UPDATE_TEXT", 1, 0, 1}};
        for (Object[] tool : tools) {
            TOOL_COMMANDS.put((String) tool[0], new int[]{(Integer) tool[1], (Integer) tool[2], (Integer) tool[3]});
        }
    }

    // 输入面板中键入、等待确定的值; 已显示的面板数 (每个 kPanelNone 隐藏一个)
    private double[] m_dPanelInput;
    private int m_nPanels;
    // 工具所选的图元; 编辑命令仍在选择对象; 坐标标注正在指定北向
    private CADDrawing.Entity m_Picked;
    private boolean m_bSelecting;
    private boolean m_bNorthPick;
    private int m_nMeasureMode = MEASURE_SINGLE;
    private double m_dMeasureTotal;
    // 刚放置的标注: 图元, 测得的值 (角度标注为弧度), 面板类型; 样式对话框的确定 (关键字 1) 按新样式重写其文字
    private CADDrawing.Entity m_LastDim;
    private double m_dLastDimValue;
    private int m_nLastDimFlags;
    // 坐标系 (0 为世界坐标系, 其余为图纸头中的 UCS) 和北向角 (弧度)
    private int m_nUcs;
    private double m_dNorth;
    private EditText m_EditText;

    private void startTool() {
        int[] tool = TOOL_COMMANDS.get(m_strCommand);
        if (tool[2] == 1 && !m_bEditable) {
            m_strCommand = null;
            return;
        }
        m_dMeasureTotal = 0;
        m_nMeasureMode = MEASURE_SINGLE;
        m_bSelecting = tool[0] == 2 && m_listSelected.isEmpty();
        if ("CMD_UPDATE_TEXT".equals(m_strCommand) && m_listSelected.size() == 1 && m_listSelected.get(0).isText()) {
            m_Picked = m_listSelected.get(0);
            showTextEditor(m_Picked.text, m_Picked.points);
        }
        final List<String> systems = new ArrayList<String>(Arrays.asList("WCS"));
        for (String[] line : m_Drawing.header()) {
            if ("UCS".equals(line[0])) {
                systems.add(line[1]);
            }
        }
        final boolean coord = "CMD_COORD".equals(m_strCommand), dimCoord = "CMD_DIMCOORD".equals(m_strCommand);
        final ArrayList<String> names = new ArrayList<String>(m_bSelecting ? Arrays.asList("Finish", "Cancel")
                : "CMD_MEASURE".equals(m_strCommand) ? Arrays.asList(InputPanelUtils.CMD_MEASURE_Undo, "Cancel")
                : "CMD_AREA".equals(m_strCommand) ? Arrays.asList(InputPanelUtils.CMD_AREA_New, InputPanelUtils.CMD_AREA_Undo, "Cancel")
                : Arrays.asList("Cancel"));
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        for (String name : names) {
            ids.add("Finish".equals(name) ? KEYWORD_FINISH : "Cancel".equals(name) ? KEYWORD_CANCEL
                    : name.endsWith("_New") ? KEYWORD_NEW : KEYWORD_UNDO);
        }
        toScreen(screen -> {
            screen.m_MyCADView.setDowmPoint(true);
            screen.setCommandButton(true, names, ids);
            // 坐标系列表: 坐标标注的面板 (handlerMain 16287880, 16357785; the screen opens it 10 ms
            // after the command), 测量坐标的面板 (16742263, 16746632)
            if (coord || dimCoord) {
                screen.handlerMain.sendMessageDelayed(screen.handlerMain.obtainMessage(coord ? 16742263 : 16287880, systems), 50);
                screen.handlerMain.sendMessageDelayed(screen.handlerMain.obtainMessage(coord ? 16746632 : 16357785, m_nUcs, 0), 50);
            }
        });
        toolPrompt();
        panel();
    }

    private void toolPrompt() {
        int[] tool = TOOL_COMMANDS.get(m_strCommand);
        String name = m_strCommand.substring(4);
        final String message = m_bSelecting ? name + ": select objects (" + m_listSelected.size() + " selected)"
                : tool[0] == 1 && m_Picked == null ? name + ": select an object"
                : m_Picked != null && m_Picked.isText() ? name + ": enter text"
                : m_bNorthPick ? name + ": specify north direction, point " + (m_listPoints.size() + 1)
                : name + ": specify point " + (m_listPoints.size() + 1);
        toScreen(screen -> screen.setTipsMessageValue(message));
    }

    /** 动态输入: the input panel for the running command's next point (none while DYNMODE is 0). */
    private void panel() {
        String command = m_strCommand;
        int[] tool = TOOL_COMMANDS.get(command);
        if (command == null || GetSysVarInt("DYNMODE") == 0 || m_bSelecting || "CMD_DIMCOORD".equals(command)
                || (tool != null && tool[0] == 1 && (m_Picked == null || m_Picked.isText()))) {
            return;
        }
        int type = OCS_CMD_PANEL.kPanelPoint.toInt();
        double[] values = {0, 0};
        if (!m_listPoints.isEmpty()) {
            double[] last = m_listPoints.get(m_listPoints.size() - 1);
            values = new double[]{last[0], last[1], last[0], last[1]};
            if ("CMD_ROTATE".equals(command)) {
                type = OCS_CMD_PANEL.kPanelAngle.toInt();
                values = new double[]{0};
            } else if (Arrays.asList("CMD_LINE", "CMD_COPY", "CMD_MOVE", "CMD_MIRROR").contains(command)) {
                type = OCS_CMD_PANEL.kPanelLine.toInt();
            } else if ("CMD_PLINE".equals(command)) {
                type = OCS_CMD_PANEL.kPanelPLine.toInt();
            } else if ("CMD_CIRCLE".equals(command)) {
                type = OCS_CMD_PANEL.kPanelCircle.toInt();
            } else if ("CMD_RECTANG".equals(command) || "CMD_CLOUD".equals(command)) {
                type = OCS_CMD_PANEL.kPanelRect.toInt();
            } else {
                values = last.clone();
            }
        }
        showPanel(type, values);
        m_dPanelInput = values.length < 2 ? null : Arrays.copyOfRange(values, values.length - 2, values.length);
    }

    private void showPanel(final int type, final double[] values) {
        m_nPanels++;
        toScreen(screen -> screen.showInputPanelStatus(type, values, values.length));
        m_dPanelInput = null;
    }

    private void hidePanels() {
        for (; m_nPanels > 0; m_nPanels--) {
            toScreen(screen -> screen.showInputPanelStatus(OCS_CMD_PANEL.kPanelNone.toInt(), new double[0], 0));
        }
        m_dPanelInput = null;
    }

    // 不接受的输入: 不是数, 或与上一点相同的点
    private boolean validInput(double[] values, int count) {
        for (int i = 0; i < count; i++) {
            if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
                return false;
            }
        }
        if (count < 2 || m_listPoints.isEmpty()) {
            return true;
        }
        double[] last = m_listPoints.get(m_listPoints.size() - 1);
        return values[0] != last[0] || values[1] != last[1];
    }

    private void acceptPanelInput() {
        double[] values = m_dPanelInput;
        m_dPanelInput = null;
        if (values.length > 1) {
            addPoint(values[0], values[1]);
        } else if ("CMD_ROTATE".equals(m_strCommand) && m_listPoints.size() == 1) {
            edit(values[0]);
        }
    }

    // Finish (keyword or panel Done without a value): ends the selection of objects, closes an area, or ends the tool.
    private void finishTool() {
        if (m_bSelecting) {
            m_bSelecting = m_listSelected.isEmpty();
            toolPrompt();
            panel();
        } else if ("CMD_AREA".equals(m_strCommand)) {
            closeArea();
        } else {
            endCommand();
        }
    }

    private void endTool() {
        hidePanels();
        closeTextEditor();
        m_Picked = null;
        m_bSelecting = false;
        m_bNorthPick = false;
        m_LastDim = null;
    }

    private boolean toolKeyWord(int keyWord) {
        String command = m_strCommand;
        if (keyWord == KEYWORD_UNDO && !m_listPoints.isEmpty()) {
            m_listPoints.remove(m_listPoints.size() - 1);
            toolPrompt();
            panel();
        } else if (keyWord == KEYWORD_NEW && "CMD_AREA".equals(command)) {
            closeArea();
        } else if ((keyWord == MEASURE_SINGLE || keyWord == MEASURE_CONTINUOUS) && "CMD_MEASURE".equals(command)) {
            m_nMeasureMode = keyWord;
            m_dMeasureTotal = 0;
            m_listPoints.clear();
            toolPrompt();
        } else if (keyWord == 1 && m_LastDim != null) {
            restyleDimension();
        } else {
            return false;
        }
        return true;
    }

    // A point for a tool: first the object it works on, then its points.
    private void toolPoint(double x, double y) {
        String command = m_strCommand;
        int[] tool = TOOL_COMMANDS.get(command);
        if (m_bSelecting) {
            return;
        }
        if (tool[0] == 1 && m_Picked == null) {
            CADDrawing.Entity picked = m_Drawing.pick(x, y, 10 / m_dScale);
            boolean round = picked != null && picked.arcGeometry() != null;
            if ("CMD_UPDATE_TEXT".equals(command) ? picked != null && picked.isText()
                    : "CMD_DIM_ARC".equals(command) || "CMD_MEASURE_ARC".equals(command) ? round && "ARC".equals(picked.kind)
                    : command.startsWith("CMD_DIM") ? round : picked != null) {
                m_Picked = picked;
            }
            if (m_Picked != null && command.startsWith("CMD_MEASURE")) {
                measureEntity(m_Picked);
                m_Picked = null;
            } else if (m_Picked != null && m_Picked.isText()) {
                showTextEditor(m_Picked.text, m_Picked.points);
            }
            toolPrompt();
            panel();
            return;
        }
        m_listPoints.add(new double[]{x, y});
        int count = m_listPoints.size();
        if (m_bNorthPick) {
            if (count == 2) {
                setNorth();
            }
        } else if ("CMD_MEASURE".equals(command) && count > 1) {
            measureDistance();
        } else if ("CMD_AREA".equals(command) && count > 2) {
            showArea(OCS_CMD_PANEL.kPanelArea1.toInt());
        } else if ("CMD_COORD".equals(command)) {
            double[] p = toUcs(x, y);
            showPanel(OCS_CMD_PANEL.kPanelCoord.toInt(), new double[]{p[0], p[1], 0});
            record(new int[]{R.string.cad_panel_measure_x, R.string.cad_panel_measure_y}, length(p[0]), length(p[1]));
            m_listPoints.clear();
        } else if ("CMD_MEASURE_ANGLE".equals(command) && count == 3) {
            double[] v = m_listPoints.get(0), a = m_listPoints.get(1), b = m_listPoints.get(2);
            double angle = Math.abs(Math.atan2(b[1] - v[1], b[0] - v[0]) - Math.atan2(a[1] - v[1], a[0] - v[0]));
            angle = angle > Math.PI ? 2 * Math.PI - angle : angle;
            showPanel(OCS_CMD_PANEL.kPanelMeasureAngle.toInt(), new double[]{angle});
            record(new int[]{R.string.cad_panel_measure_angle}, InputPanelUtils.showRadianToAngleStringEx(angle, -1, -1, 1));
            m_listPoints.clear();
        } else if ("CMD_DIMCOORD".equals(command) && count == 1) {
            final double[] p = toUcs(x, y);
            toScreen(screen -> screen.handlerMain.sendMessage(screen.handlerMain.obtainMessage(16716049, p[0] + "@" + p[1])));
        } else if (command.startsWith("CMD_DIM") && count == tool[1]) {
            placeDimension();
        } else if (count == tool[1]) {
            edit(Math.atan2(y - m_listPoints.get(0)[1], x - m_listPoints.get(0)[0]));
            return;
        }
        if (m_strCommand != null) {
            toolPrompt();
            panel();
        }
    }

    // 测量比例: 图纸上的长度除以比例 (1:100 为 0.01)
    private double scale() {
        double scale = GetSysVarDouble("MEASURESCALE");
        return scale > 0 ? scale : 1;
    }

    private static String length(double value) {
        return InputPanelUtils.formatDouble2StringDrawing(value);
    }

    private void measureDistance() {
        double[] a = m_listPoints.get(m_listPoints.size() - 2), b = m_listPoints.get(m_listPoints.size() - 1);
        double dx = (b[0] - a[0]) / scale(), dy = (b[1] - a[1]) / scale(), d = Math.hypot(dx, dy);
        double angle = Math.atan2(dy, dx);
        String strAngle = InputPanelUtils.showRadianToAngleStringEx(angle, -1, -1, 1);
        int[] labels = {R.string.cad_panel_measure_distance, R.string.cad_panel_measure_angle,
                R.string.cad_panel_measure_delta_x, R.string.cad_panel_measure_delta_y};
        if (m_nMeasureMode == MEASURE_SINGLE) {
            showPanel(OCS_CMD_PANEL.kPanelLength.toInt(), new double[]{d, angle, dx, dy});
            record(labels, length(d), strAngle, length(dx), length(dy));
            m_listPoints.clear();
        } else {
            m_dMeasureTotal += d;
            showPanel(OCS_CMD_PANEL.kPanelLength1.toInt(), new double[]{d, angle, dx, dy, m_dMeasureTotal});
            record(new int[]{R.string.cad_panel_measure_distance, R.string.cad_panel_measure_length, R.string.cad_panel_measure_angle},
                    length(m_dMeasureTotal), length(d), strAngle);
        }
    }

    // 面积: 当前区域 (kPanelArea1), 或加入总面积后 (kPanelArea3)
    private void showArea(int type) {
        double[] xy = Arrays.copyOf(flatten(m_listPoints), m_listPoints.size() * 2 + 2);
        xy[xy.length - 2] = xy[0];
        xy[xy.length - 1] = xy[1];
        CADDrawing.Entity outline = new CADDrawing.Entity("PLINE", xy, null, "0", 7);
        double area = outline.area() / scale() / scale(), perimeter = outline.length() / scale();
        if (type == OCS_CMD_PANEL.kPanelArea3.toInt()) {
            m_dMeasureTotal += area;
            showPanel(type, new double[]{area, perimeter, m_dMeasureTotal});
            record(new int[]{R.string.cad_panel_measure_area, R.string.cad_panel_measure_perimeter, R.string.cad_panel_measure_total},
                    InputPanelUtils.formatDouble2StringDrawing(area), length(perimeter), InputPanelUtils.formatDouble2StringDrawing(m_dMeasureTotal));
        } else {
            showPanel(type, new double[]{area, perimeter});
        }
    }

    private void closeArea() {
        if (m_listPoints.size() > 2) {
            showArea(OCS_CMD_PANEL.kPanelArea3.toInt());
            m_listPoints.clear();
            toolPrompt();
            panel();
        }
    }

    private void measureEntity(CADDrawing.Entity e) {
        double k = scale();
        double[] g = e.arcGeometry();
        if ("LINE".equals(e.kind)) {
            double dx = (e.points[2] - e.points[0]) / k, dy = (e.points[3] - e.points[1]) / k, angle = Math.atan2(dy, dx);
            showPanel(OCS_CMD_PANEL.kPanelMeasureLine.toInt(), new double[]{Math.hypot(dx, dy), angle, dx, dy});
            record(new int[]{R.string.cad_panel_measure_length, R.string.cad_panel_measure_angle}, length(Math.hypot(dx, dy)),
                    InputPanelUtils.showRadianToAngleStringEx(angle, -1, -1, 1));
        } else if ("CIRCLE".equals(e.kind)) {
            double r = g[2] / k;
            showPanel(OCS_CMD_PANEL.kPanelMeasureCircle.toInt(), new double[]{r, 2 * r, 2 * Math.PI * r, Math.PI * r * r});
            record(new int[]{R.string.cad_panel_measure_radius, R.string.cad_panel_measure_circumference, R.string.cad_panel_measure_area},
                    length(r), length(2 * Math.PI * r), length(Math.PI * r * r));
        } else if (g != null) {
            double r = g[2] / k, sweep = Math.abs(g[4]);
            showPanel(OCS_CMD_PANEL.kPanelMeasureArc.toInt(), new double[]{r * sweep, r, sweep});
            record(new int[]{R.string.cad_panel_measure_arc_length, R.string.cad_panel_measure_radius, R.string.cad_panel_measure_angle},
                    length(r * sweep), length(r), InputPanelUtils.showRadianToAngleStringEx(sweep, -1, -1, 1));
        } else {
            double area = e.area() / k / k;
            showPanel(OCS_CMD_PANEL.kPanelMeasurePline.toInt(), area > 0 ? new double[]{e.length() / k, area} : new double[]{e.length() / k});
            record(new int[]{R.string.cad_panel_measure_length, R.string.cad_panel_measure_area}, length(e.length() / k), length(area));
        }
    }

    /** A measure record for the drawing screen (handlerMain 15868450): named by the first label, with the values. */
    private void record(final int[] labels, final String... values) {
        toScreen(screen -> {
            StringBuilder detail = new StringBuilder();
            for (int i = 0; i < labels.length; i++) {
                detail.append(i == 0 ? "" : ", ").append(screen.getString(labels[i])).append(": ").append(values[i]);
            }
            CADMeasureRecord record = new CADMeasureRecord();
            record.setName(screen.getString(labels[0]));
            record.setResultSimple(values[0]);
            record.setResultDetail(detail.toString());
            Message message = screen.handlerMain.obtainMessage(15868450);
            Bundle data = new Bundle();
            data.putSerializable("MeasureRecord", record);
            message.setData(data);
            screen.handlerMain.sendMessage(message);
        });
    }

    // 坐标系中的坐标: 坐标系原点与转角 (图纸头 "$UCS name x y 角度"), 再转北向角
    private double[] toUcs(double x, double y) {
        double ox = 0, oy = 0, angle = m_dNorth;
        int index = 0;
        for (String[] line : m_Drawing.header()) {
            if ("UCS".equals(line[0]) && ++index == m_nUcs) {
                ox = Double.parseDouble(line[2]);
                oy = Double.parseDouble(line[3]);
                angle += Math.toRadians(Double.parseDouble(line[4]));
            }
        }
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new double[]{(x - ox) * cos + (y - oy) * sin, (y - oy) * cos - (x - ox) * sin};
    }

    // 北向: 两点的方向成为 Y 轴; 角度 (弧度) 告诉坐标标注面板 (handlerMain 16720418)
    private void setNorth() {
        double[] a = m_listPoints.get(0), b = m_listPoints.get(1);
        m_dNorth = InputPanelUtils.OdaNormalAng(Math.atan2(b[1] - a[1], b[0] - a[0]) - Math.PI / 2);
        m_bNorthPick = false;
        m_listPoints.clear();
        final String angle = String.valueOf(m_dNorth);
        toScreen(screen -> screen.handlerMain.sendMessage(screen.handlerMain.obtainMessage(16720418, angle)));
    }

    // 放置标注: 线和文字按标注变量 (txt 字高, lfac 比例, post 后缀); 坐标标注为引线和坐标
    private void placeDimension() {
        String command = m_strCommand;
        double[] p = flatten(m_listPoints);
        m_listPoints.clear();
        if ("CMD_DIMCOORD".equals(command)) {
            double[] u = toUcs(p[0], p[1]);
            addDimension(p, p[2], p[3], "X=" + length(u[0]) + " Y=" + length(u[1]), null);
            redraw();
            return;
        }
        double[] lines;
        int flags = OCS_CMD_PANEL_DIM.kPanelDimAligned.toInt();
        double value;
        if ("CMD_DIM_ANGULAR".equals(command)) {
            double r = Math.hypot(p[6] - p[0], p[7] - p[1]);
            double a1 = Math.atan2(p[3] - p[1], p[2] - p[0]), sweep = Math.atan2(p[5] - p[1], p[4] - p[0]) - a1;
            sweep = sweep > Math.PI ? sweep - 2 * Math.PI : sweep < -Math.PI ? sweep + 2 * Math.PI : sweep;
            lines = CADDrawing.Entity.arc(p[0], p[1], r, a1, sweep);
            value = Math.abs(sweep);
            flags = OCS_CMD_PANEL_DIM.kPanelDim3PointAngular.toInt();
        } else if (m_Picked != null) {
            double[] g = m_Picked.arcGeometry();
            double ux = p[0] - g[0], uy = p[1] - g[1], u = Math.hypot(ux, uy);
            ux = u == 0 ? 1 : ux / u;
            uy = u == 0 ? 0 : uy / u;
            if ("CMD_DIM_ARC".equals(command)) {
                lines = CADDrawing.Entity.arc(g[0], g[1], u, g[3], g[4]);
                value = g[2] * Math.abs(g[4]);
                flags = OCS_CMD_PANEL_DIM.kPanelDimArc.toInt();
            } else {
                boolean diameter = "CMD_DIM_DIAMETER".equals(command);
                lines = new double[]{diameter ? g[0] - g[2] * ux : g[0], diameter ? g[1] - g[2] * uy : g[1], g[0] + g[2] * ux, g[1] + g[2] * uy};
                value = diameter ? 2 * g[2] : g[2];
                flags = diameter ? OCS_CMD_PANEL_DIM.kPanelDimDiametric.toInt() : OCS_CMD_PANEL_DIM.kPanelDimRadial.toInt();
            }
        } else {
            // 对齐: 尺寸线与两点平行; 线性 (rotated): 水平, 位置在两点左右时竖直
            double dx = p[2] - p[0], dy = p[3] - p[1];
            if ("CMD_DIM_ROTATED".equals(command)) {
                boolean vertical = Math.min(p[1], p[3]) <= p[5] && p[5] <= Math.max(p[1], p[3]) && dy != 0;
                dx = vertical ? 0 : dx;
                dy = vertical ? dy : 0;
            }
            double d = Math.hypot(dx, dy), nx = -dy / d, ny = dx / d;
            double offset = (p[4] - p[0]) * nx + (p[5] - p[1]) * ny;
            double e2x = p[0] + dx + offset * nx, e2y = p[1] + dy + offset * ny;
            lines = new double[]{p[0], p[1], p[0] + offset * nx, p[1] + offset * ny, e2x, e2y,
                    "CMD_DIM_ROTATED".equals(command) ? p[2] : e2x - offset * nx, "CMD_DIM_ROTATED".equals(command) ? p[3] : e2y - offset * ny};
            value = d;
        }
        m_dLastDimValue = value;
        m_nLastDimFlags = flags;
        // 文字在中间一段线的中点
        int middle = lines.length / 4 * 2;
        m_LastDim = addDimension(lines, (lines[middle - 2] + lines[middle]) / 2, (lines[middle - 1] + lines[middle + 1]) / 2, dimensionText(), null);
        final int styleFlags = flags;
        new Handler(Looper.getMainLooper()).post(() -> sendDimStyle(styleFlags));
        m_Picked = null;
        redraw();
    }

    // 加入标注, 或替换 replace
    private CADDrawing.Entity addDimension(double[] lines, double x, double y, String text, CADDrawing.Entity replace) {
        double height = (Double) m_mapParams.getOrDefault("DimVar.txt", 2.5);
        double[] points = new double[lines.length + 4];
        points[0] = x;
        points[1] = y;
        points[2] = x;
        points[3] = y + height;
        System.arraycopy(lines, 0, points, 4, lines.length);
        CADDrawing.Entity dimension = new CADDrawing.Entity("DIM", points, text, "0", GetSysVarInt("CECOLOR"));
        List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
        int index = entities.indexOf(replace);
        if (index >= 0) {
            entities.set(index, dimension);
        } else {
            entities.add(dimension);
        }
        m_Drawing.edit(entities);
        return dimension;
    }

    private String dimensionText() {
        String post = (String) m_mapParams.getOrDefault("DimVar.post", "");
        if (m_nLastDimFlags == OCS_CMD_PANEL_DIM.kPanelDim3PointAngular.toInt()) {
            return InputPanelUtils.showRadianToAngleStringEx(m_dLastDimValue, -1, -1, 1) + post;
        }
        String prefix = m_nLastDimFlags == OCS_CMD_PANEL_DIM.kPanelDimRadial.toInt() ? "R"
                : m_nLastDimFlags == OCS_CMD_PANEL_DIM.kPanelDimDiametric.toInt() ? "\u00d8" : "";
        return prefix + length(m_dLastDimValue * (Double) m_mapParams.getOrDefault("DimVar.lfac", 1.0)) + post;
    }

    // 样式对话框确定后: 刚放置的标注按新的字高、比例、后缀重写
    private void restyleDimension() {
        double[] lines = Arrays.copyOfRange(m_LastDim.points, 4, m_LastDim.points.length);
        m_LastDim = addDimension(lines, m_LastDim.points[0], m_LastDim.points[1], dimensionText(), m_LastDim);
        redraw();
    }

    private static double[] flatten(List<double[]> points) {
        double[] xy = new double[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            xy[2 * i] = points.get(i)[0];
            xy[2 * i + 1] = points.get(i)[1];
        }
        return xy;
    }

    // 复制、移动、旋转 (value 为转角, 弧度)、镜像选择集
    private void edit(double value) {
        double[] a = m_listPoints.get(0), b = m_listPoints.size() > 1 ? m_listPoints.get(1) : a;
        double[] m;
        if ("CMD_ROTATE".equals(m_strCommand)) {
            double cos = Math.cos(value), sin = Math.sin(value);
            m = new double[]{cos, -sin, a[0] - cos * a[0] + sin * a[1], sin, cos, a[1] - sin * a[0] - cos * a[1]};
        } else if ("CMD_MIRROR".equals(m_strCommand)) {
            double t = 2 * Math.atan2(b[1] - a[1], b[0] - a[0]), cos = Math.cos(t), sin = Math.sin(t);
            m = new double[]{cos, sin, a[0] - cos * a[0] - sin * a[1], sin, -cos, a[1] - sin * a[0] + cos * a[1]};
        } else {
            m = new double[]{1, 0, b[0] - a[0], 0, 1, b[1] - a[1]};
        }
        boolean keep = "CMD_COPY".equals(m_strCommand) || "CMD_MIRROR".equals(m_strCommand);
        List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
        for (CADDrawing.Entity e : m_listSelected) {
            CADDrawing.Entity moved = e.transformed(m[0], m[1], m[2], m[3], m[4], m[5]);
            if (keep) {
                entities.add(moved);
            } else {
                entities.set(entities.indexOf(e), moved);
            }
        }
        m_listSelected.clear();
        m_Drawing.edit(entities);
        showSelection();
        endCommand();
        redraw();
    }

    // 修改文字: onText 给出新的内容
    private void toolText() {
        if ("CMD_UPDATE_TEXT".equals(m_strCommand) && m_Picked != null) {
            List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
            entities.set(entities.indexOf(m_Picked), new CADDrawing.Entity(m_Picked.kind, m_Picked.points, m_strText, m_Picked.layer, m_Picked.color));
            m_listSelected.clear();
            m_Drawing.edit(entities);
            showSelection();
            endCommand();
            redraw();
        }
    }

    // 选择集变化时告诉图纸页面: 有选择时显示编辑工具, 只选了一个文字时也可改文字
    private void showSelection() {
        if (!m_bEditable) {
            return;
        }
        final boolean any = !m_listSelected.isEmpty();
        final boolean text = m_listSelected.size() == 1 && m_listSelected.get(0).isText();
        toScreen(screen -> {
            screen.setTextEditShow(text ? 1 : 0);
            screen.showcmdTableEditItem(any);
        });
        if (m_bSelecting) {
            toolPrompt();
        }
    }

    // 文字的就地编辑框 (在文字位置); 输入法的完成键把文字交给 onText
    private void showTextEditor(final String text, double[] at) {
        final int x = (int) (m_dOffsetX + at[0] * m_dScale), y = (int) (m_dOffsetY - at[1] * m_dScale);
        toScreen(screen -> {
            closeTextEditor();
            EditText editText = new EditText(screen);
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setText(text);
            editText.setOnEditorActionListener((view, actionId, event) -> {
                onText(view.getText().toString());
                return true;
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.max(0, x);
            params.topMargin = Math.max(0, y - 100);
            ((ViewGroup) screen.findViewById(android.R.id.content)).addView(editText, params);
            editText.requestFocus();
            m_EditText = editText;
        });
    }

    private void closeTextEditor() {
        final EditText editText = m_EditText;
        m_EditText = null;
        if (editText != null) {
            toScreen(screen -> {
                if (editText.getParent() != null) {
                    ((ViewGroup) editText.getParent()).removeView(editText);
                }
            });
        }
    }

    ////////////////////////////// 导出 //////////////////////////////

    // 按 onText 给出的选项 (<data fileName=… />) 导出; 文件名以 .pdf 结尾时为 PDF
    private boolean export() {
        try {
            Map<String, String> options = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(m_strText));
            int event = parser.getEventType();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                options.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            String fileName = options.get("fileName");
            try (OutputStream out = new FileOutputStream(fileName)) {
                if (fileName.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
                    out.write(pdf(options));
                } else {
                    writeImage(options, fileName, out);
                }
            }
            writeLog("export " + fileName);
            return true;
        } catch (Exception e) {
            writeLog("export failed: " + e);
            return false;
        }
    }

    /**
     * A one-page PDF of the view, the drawing's extents or the picked window (selectType 0/1/2) at
     * scale mm per drawing unit, centred on the paper; colorMode 0 colour, 1 grey, 2 black.
     */
    private byte[] pdf(Map<String, String> options) {
        double[] paper = PAPERS.get(options.get("paperSize"));
        boolean portrait = !"false".equalsIgnoreCase(options.get("portrait"));
        final double width = (portrait ? paper[0] : paper[1]) * 72 / 25.4;
        final double height = (portrait ? paper[1] : paper[0]) * 72 / 25.4;
        String selectType = options.get("selectType");
        double[] box = "1".equals(selectType) && m_Drawing.extents() != null ? m_Drawing.extents()
                : "2".equals(selectType) && m_dWindow != null ? m_dWindow : viewBox();
        double fit = Math.min(width / Math.max(box[2] - box[0], 1e-9), height / Math.max(box[3] - box[1], 1e-9));
        double scale;
        try {
            scale = Double.parseDouble(options.get("scale")) * 72 / 25.4;
        } catch (RuntimeException e) {
            scale = fit;
        }
        final double k = scale > 0 && !Double.isInfinite(scale) ? scale : fit;
        final double cx = (box[0] + box[2]) / 2, cy = (box[1] + box[3]) / 2;
        final int colorMode = Integer.parseInt(options.get("colorMode"));
        final StringBuilder ops = new StringBuilder();
        ops.append(String.format(Locale.ENGLISH, "%.2f %.2f %.2f %.2f re W n 1 J 1 j\n", width / 2 - (cx - box[0]) * k,
                height / 2 - (cy - box[1]) * k, (box[2] - box[0]) * k, (box[3] - box[1]) * k));
        m_Drawing.draw(new CADDrawing.Pen() {
            @Override
            public void polyline(double[] xy, int argb) {
                ops.append(rgb(argb, colorMode)).append(" RG\n");
                for (int i = 0; i + 1 < xy.length; i += 2) {
                    ops.append(String.format(Locale.ENGLISH, "%.2f %.2f %s\n", width / 2 + (xy[i] - cx) * k,
                            height / 2 + (xy[i + 1] - cy) * k, i == 0 ? "m" : "l"));
                }
                ops.append("S\n");
            }

            @Override
            public void text(double x, double y, double textHeight, String text, int argb) {
                StringBuilder literal = new StringBuilder();
                for (char c : text.toCharArray()) {
                    literal.append(c == '(' || c == ')' || c == '\\' ? "\\" + c : c < 32 || c > 255 ? "?" : String.valueOf(c));
                }
                ops.append(String.format(Locale.ENGLISH, "BT /F1 %.2f Tf %s rg %.2f %.2f Td (%s) Tj ET\n", textHeight * k,
                        rgb(argb, colorMode), width / 2 + (x - cx) * k, height / 2 + (y - cy) * k, literal));
            }
        }, Color.BLACK);
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                String.format(Locale.ENGLISH, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] /Contents 4 0 R "
                        + "/Resources << /Font << /F1 5 0 R >> >> >>", width, height),
                "<< /Length " + ops.length() + " >>\nstream\n" + ops + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String rgb(int argb, int colorMode) {
        float r = Color.red(argb) / 255f, g = Color.green(argb) / 255f, b = Color.blue(argb) / 255f;
        if (colorMode != 0) {
            r = g = b = colorMode == 2 ? 0 : 0.3f * r + 0.59f * g + 0.11f * b;
        }
        return String.format(Locale.ENGLISH, "%.3f %.3f %.3f", r, g, b);
    }

    /** The view as an image of width x height: colorDepth 0/1/2 is 32/24/16 bit, or high/medium/low jpg quality. */
    private void writeImage(Map<String, String> options, String fileName, OutputStream out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(options.get("width")), Integer.parseInt(options.get("height")), Bitmap.Config.ARGB_8888);
        render(bitmap);
        int depth = Integer.parseInt(options.get("colorDepth"));
        String format = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        if ("jpg".equals(format)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - 25 * depth, out);
        } else if ("png".equals(format)) {
            bitmap.setHasAlpha(depth == 0);
            (depth == 2 ? bitmap.copy(Bitmap.Config.RGB_565, false) : bitmap).compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            out.write(bmp(bitmap, 32 - 8 * depth));
        }
    }

    // BMP (BI_RGB): 32 位 BGRA, 24 位 BGR, 16 位 5-5-5
    private static byte[] bmp(Bitmap bitmap, int bits) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int row = (width * bits / 8 + 3) & ~3;
        ByteBuffer buffer = ByteBuffer.allocate(54 + row * height).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 'B').put((byte) 'M').putInt(54 + row * height).putInt(0).putInt(54).putInt(40)
                .putInt(width).putInt(height).putShort((short) 1).putShort((short) bits).putInt(0).putInt(row * height)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = height - 1; y >= 0; y--) {
            int rowStart = buffer.position();
            for (int x = 0; x < width; x++) {
                int c = bitmap.getPixel(x, y);
                if (bits == 16) {
                    buffer.putShort((short) ((Color.red(c) >> 3) << 10 | (Color.green(c) >> 3) << 5 | Color.blue(c) >> 3));
                } else {
                    buffer.put((byte) Color.blue(c)).put((byte) Color.green(c)).put((byte) Color.red(c));
                    if (bits == 32) {
                        buffer.put((byte) Color.alpha(c));
                    }
                }
            }
            buffer.position(rowStart + row);
        }
        return buffer.array();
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
        m_nUcs = index;
    }

    // Radians; -1 is the app's "not set".
    public void SetDimCoordCmdNorthAngle(double angle) {
        m_dNorth = angle == -1 ? 0 : angle;
    }

    // The next two points give the north direction.
    public synchronized void OnDimCoordCmdNorthDirection() {
        if ("CMD_DIMCOORD".equals(m_strCommand)) {
            m_bNorthPick = true;
            m_listPoints.clear();
            toolPrompt();
        }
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

    ////////////////////////////// 图层 布局 三维视图 块统计 //////////////////////////////

    // 注释命令和所需点数 (0: 点数不定, 以 Finish 结束)
    private static final Map<String, Integer> NOTE_COMMANDS = new HashMap<String, Integer>();
    // 视图方向: 从该方向看向原点
    private static final Map<String, double[]> VIEW_DIRECTIONS = new HashMap<String, double[]>();
    // 关闭当前图层时屏幕的确认 (handlerMain 16737894) 回答的关键字
    private static final int KEYWORD_LAYER_OFF = 256;
    private static final int MSG_LAYER_OFF_CURRENT = 16737894;
    private static final int MSG_FIND_RESULTS = 16078165;
    private static final int MSG_FIND_COUNT = 16008260;
    private static final int MSG_BLOCK_NAME = 16724787;
    private static final int MSG_BLOCK_LAYER = 16729156;
    private static final int MSG_BLOCK_COUNT = 16733525;
    private static final int EVENT_NOTE_SETTING = 16737894;
    private static final int EVENT_NOTE_MEDIA = 16733525;
    private static final int EVENT_NOTE_VOICE = 16742263;
    private static final int EVENT_NOTE_PICTURES = 16746632;

    static {
        String[][] notes = {{"HANDLINE", "0"}, {"ARROW", "2"}, {"TEXT", "1"}, {"CLOUDLINE", "2"}, {"VOICE", "1"},
                {"PICTURE", "1"}, {"LEADER", "2"}, {"LINE", "2"}, {"RECT", "2"}, {"ELLIPSE", "2"}};
        for (String[] note : notes) {
            NOTE_COMMANDS.put(note[0], Integer.parseInt(note[1]));
        }
        double s = 1 / Math.sqrt(3);
        double[][] views = {{0, 0, 1}, {0, 0, -1}, {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {s, -s, s}, {-s, -s, s}, {s, s, s}, {-s, s, s}};
        String[] names = {"UP", "DOWN", "FRONT", "BACK", "LEFT", "RIGHT", "ES", "WS", "EN", "WN"};
        for (int i = 0; i < names.length; i++) {
            VIEW_DIRECTIONS.put(names[i], views[i]);
        }
    }

    // 新实体所在的当前图层; 图层开关的前几个状态 (LAYERP); 等待确认关闭的当前图层
    private String m_strCurrentLayer = "0";
    private final ArrayDeque<Set<String>> m_stackLayersOff = new ArrayDeque<Set<String>>();
    private String m_strLayerToConfirm;
    // 当前布局, null 为模型空间
    private String m_strLayout;
    private double[] m_dViewDir = VIEW_DIRECTIONS.get("UP");
    private String m_strVisualStyle = "2DOPTIMIZED";
    // 块统计: 所选的块参照和窗口范围 (minX, minY, maxX, maxY)
    private CADDrawing.Entity m_BlockCounted;
    private double[] m_dBlockWindow;

    // A drawing opens with its layers on, layer 0 current, in model space seen from the top, with its notes.
    private void resetMarkup() {
        m_strCurrentLayer = "0";
        m_stackLayersOff.clear();
        m_strLayerToConfirm = null;
        m_strLayout = null;
        m_dViewDir = VIEW_DIRECTIONS.get("UP");
        m_strVisualStyle = "2DOPTIMIZED";
        m_BlockCounted = null;
        m_listFound.clear();
        m_nFindIndex = -1;
        m_NoteSelected = null;
        m_Notes.load(m_strFilePath);
    }

    /** Starts a note, layer, layout, view, find, block count or view tag command; false for any other. */
    private boolean startMarkupCommand(String command) {
        String name = command.substring(4);
        if (name.startsWith("NOTE_")) {
            startNoteCommand(name.substring(5));
            return true;
        }
        if (name.startsWith("VIEW_") && !"VIEW_TAG".equals(name)) {
            if (VIEW_DIRECTIONS.containsKey(name.substring(5))) {
                m_dViewDir = VIEW_DIRECTIONS.get(name.substring(5));
                FullView();
            } else {
                m_strVisualStyle = name.substring(5);
                redraw();
            }
            return true;
        }
        switch (name) {
            case "LAYON":
                setLayersOff(new HashSet<String>());
                return true;
            case "LAYERP":
                if (m_stackLayersOff.isEmpty()) {
                    tip("LAYERP: no previous layer state");
                } else {
                    applyLayersOff(m_stackLayersOff.pop());
                }
                return true;
            case "LAYOFF":
            case "LAYISO":
            case "LAYMCUR":
            case "COUNTBLOCK":
                m_strCommand = command;
                m_strLayerToConfirm = null;
                m_BlockCounted = null;
                tip(name + ": select " + ("COUNTBLOCK".equals(name) ? "a block" : "an object"));
                waitForPoints(false);
                return true;
            case "LAYER":
                m_strCommand = command;
                showLayerList();
                return true;
            case "LAYOUT":
                m_strCommand = command;
                showLayoutList();
                return true;
            case "FIND":
            case "VIEW_TAG":
                m_strCommand = command;
                return true;
            default:
                return false;
        }
    }

    /** A tap for a note, layer or block count command, or one that takes none; false for the other commands. */
    private boolean markupPoint(double x, double y) {
        String name = m_strCommand.substring(4);
        if (name.startsWith("NOTE_")) {
            notePoint(name.substring(5), x, y);
            return true;
        }
        if ("LAYER".equals(name) || "LAYOUT".equals(name) || "FIND".equals(name) || "VIEW_TAG".equals(name)) {
            return true;
        }
        if (!"LAYOFF".equals(name) && !"LAYISO".equals(name) && !"LAYMCUR".equals(name) && !"COUNTBLOCK".equals(name)) {
            return false;
        }
        if ("COUNTBLOCK".equals(name) && m_BlockCounted != null && m_dBlockWindow == null
                && Integer.valueOf(2).equals(m_mapParams.get("CountBlockCmdCountByBoundray"))) {
            m_listPoints.add(new double[]{x, y});
            if (m_listPoints.size() == 2) {
                double[] a = m_listPoints.get(0);
                m_dBlockWindow = new double[]{Math.min(a[0], x), Math.min(a[1], y), Math.max(a[0], x), Math.max(a[1], y)};
                m_listPoints.clear();
                countBlocks(false);
            }
            return true;
        }
        CADDrawing.Entity picked = m_Drawing.pick(x, y, 10 / m_dScale);
        if (picked == null) {
            return true;
        }
        if ("LAYOFF".equals(name) && picked.layer.equals(m_strCurrentLayer)) {
            m_strLayerToConfirm = picked.layer;
            toScreen(screen -> screen.handlerMain.sendEmptyMessage(MSG_LAYER_OFF_CURRENT));
        } else if ("COUNTBLOCK".equals(name)) {
            if ("INSERT".equals(picked.kind)) {
                m_BlockCounted = picked;
                countBlocks(true);
            }
        } else {
            if ("LAYMCUR".equals(name)) {
                m_strCurrentLayer = picked.layer;
            } else {
                layersOff(picked.layer, "LAYISO".equals(name));
            }
            endCommand();
        }
        return true;
    }

    // 图层: 实体所在的图层, 0 层和当前图层
    private Set<String> layerNames() {
        Set<String> layers = new TreeSet<String>();
        layers.add("0");
        layers.add(m_strCurrentLayer);
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            layers.add(e.layer);
        }
        return layers;
    }

    // 关闭图层 layer, 或 (others) 除它以外的所有图层
    private void layersOff(String layer, boolean others) {
        Set<String> off = new HashSet<String>(m_Drawing.layersOff());
        if (others) {
            off.addAll(layerNames());
            off.remove(layer);
        } else {
            off.add(layer);
        }
        setLayersOff(off);
    }

    private void setLayersOff(Set<String> off) {
        m_stackLayersOff.push(new HashSet<String>(m_Drawing.layersOff()));
        applyLayersOff(off);
    }

    private void applyLayersOff(Set<String> off) {
        m_Drawing.layersOff().clear();
        m_Drawing.layersOff().addAll(off);
        m_listSelected.removeIf(e -> !m_Drawing.isShown(e));
        m_strLayerToConfirm = null;
        redraw();
    }

    // 图层列表 (CMD_LAYER): 勾选的图层为打开, 点击开关
    private void showLayerList() {
        final List<String> layers = new ArrayList<String>(layerNames());
        final Set<String> off = new HashSet<String>(m_Drawing.layersOff());
        toScreen(screen -> {
            ListView list = CADFilesActivity.getCmdLayerListView();
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_multiple_choice, layers));
            for (int i = 0; i < layers.size(); i++) {
                list.setItemChecked(i, !off.contains(layers.get(i)));
            }
            list.setOnItemClickListener((parent, view, position, id) -> toggleLayer(layers.get(position)));
        });
    }

    private synchronized void toggleLayer(String layer) {
        Set<String> off = new HashSet<String>(m_Drawing.layersOff());
        if (!off.remove(layer)) {
            off.add(layer);
        }
        setLayersOff(off);
    }

    private CADDrawing.Entity layoutEntity() {
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            if ("LAYOUT".equals(e.kind) && e.text.equals(m_strLayout)) {
                return e;
            }
        }
        return null;
    }

    // 布局列表 (CMD_LAYOUT): 模型和图纸中的布局, 点击切换空间
    private void showLayoutList() {
        final List<String> spaces = new ArrayList<String>();
        spaces.add("Model");
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            if ("LAYOUT".equals(e.kind)) {
                spaces.add(e.text);
            }
        }
        final int current = m_strLayout == null ? 0 : spaces.indexOf(m_strLayout);
        toScreen(screen -> {
            ListView list = CADFilesActivity.getCmdLayoutListView();
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_single_choice, spaces));
            list.setItemChecked(current, true);
            list.setOnItemClickListener((parent, view, position, id) -> setSpace(position == 0 ? null : spaces.get(position)));
        });
    }

    private synchronized void setSpace(String layout) {
        if (layout == null ? m_strLayout != null : !layout.equals(m_strLayout)) {
            m_strLayout = layout;
            FullView();
            final boolean model = layout == null;
            toScreen(screen -> screen.setModelSpace(model));
        }
    }

    // 视图的横轴和纵轴 (图纸坐标系中), 由视图方向得出
    private double[][] viewAxes() {
        double[] d = m_dViewDir;
        double[] up = Math.abs(d[2]) > 0.99 ? new double[]{0, 1, 0} : new double[]{0, 0, 1};
        double[] right = cross(up, d);
        double length = Math.sqrt(dot(right, right));
        right = new double[]{right[0] / length, right[1] / length, right[2] / length};
        return new double[][]{right, cross(d, right)};
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static double[] project(double[][] points, double[][] axes) {
        double[] xy = new double[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = dot(points[i], axes[0]);
            xy[2 * i + 1] = dot(points[i], axes[1]);
        }
        return xy;
    }

    // 实体的三维折线: 长方体 (x1 y1 x2 y2 z1 z2) 为其六个面, 其余为 z = 0 上的轮廓
    private static List<double[][]> shapes(CADDrawing.Entity e) {
        List<double[][]> shapes = new ArrayList<double[][]>();
        double[] p = e.isText() ? new double[]{e.points[0], e.points[1]} : e.outline();
        if ("BOX".equals(e.kind)) {
            double[] x = {p[0], p[2]}, y = {p[1], p[5]}, z = {e.points[4], e.points[5]};
            int[][] faces = {{0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0}, {0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1}, {0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 0, 0},
                    {0, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1, 1}, {0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1}, {1, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0}};
            for (int[] face : faces) {
                double[][] corners = new double[5][];
                for (int i = 0; i < 5; i++) {
                    int k = i % 4 * 3;
                    corners[i] = new double[]{x[face[k]], y[face[k + 1]], z[face[k + 2]]};
                }
                shapes.add(corners);
            }
        } else {
            double[][] flat = new double[p.length / 2][];
            for (int i = 0; i < flat.length; i++) {
                flat[i] = new double[]{p[2 * i], p[2 * i + 1], 0};
            }
            shapes.add(flat);
        }
        return shapes;
    }

    // 视图范围: 布局为其视口, 俯视为图纸范围, 其他方向为投影后的范围
    private double[] viewExtents() {
        CADDrawing.Entity layout = layoutEntity();
        if (layout != null) {
            double[] p = layout.points;
            return new double[]{Math.min(p[0], p[2]), Math.min(p[1], p[3]), Math.max(p[0], p[2]), Math.max(p[1], p[3])};
        }
        if (IsDwgViewNormal()) {
            return m_Drawing.extents();
        }
        double[][] axes = viewAxes();
        double[] box = null;
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            for (double[][] shape : m_Drawing.isShown(e) ? shapes(e) : new ArrayList<double[][]>()) {
                double[] xy = project(shape, axes);
                for (int i = 0; i + 1 < xy.length; i += 2) {
                    box = box == null ? new double[]{xy[i], xy[i + 1], xy[i], xy[i + 1]}
                            : new double[]{Math.min(box[0], xy[i]), Math.min(box[1], xy[i + 1]), Math.max(box[2], xy[i]), Math.max(box[3], xy[i + 1])};
                }
            }
        }
        return box;
    }

    /**
     * Draws the drawing: a layout shows what lies in its viewport, framed; a view other than the
     * top projects the drawing; the find result and the notes are drawn on the top view.
     */
    private void drawDocument(Canvas canvas, Paint paint, CADDrawing.Pen pen, int ink) {
        CADDrawing.Entity layout = layoutEntity();
        double[] frame = layout == null ? null : viewExtents();
        if (frame != null) {
            canvas.save();
            canvas.clipRect((float) (m_dOffsetX + frame[0] * m_dScale), (float) (m_dOffsetY - frame[3] * m_dScale),
                    (float) (m_dOffsetX + frame[2] * m_dScale), (float) (m_dOffsetY - frame[1] * m_dScale));
        }
        if (IsDwgViewNormal()) {
            m_Drawing.draw(pen, ink);
        } else {
            drawProjected(canvas, paint, pen, ink);
        }
        if (frame != null) {
            canvas.restore();
            pen.polyline(new double[]{frame[0], frame[1], frame[2], frame[1], frame[2], frame[3], frame[0], frame[3], frame[0], frame[1]}, ink);
        }
        if (IsDwgViewNormal() && "CMD_FIND".equals(m_strCommand) && m_nFindIndex >= 0 && m_nFindIndex < m_listFound.size()) {
            CADDrawing.Entity e = m_listFound.get(m_nFindIndex).entity;
            pen.text(e.points[0], e.points[1], e.textHeight(), e.text, COLOR_SELECTED);
        }
        if (m_bNoteVisible && IsDwgViewNormal() && m_strLayout == null) {
            m_Notes.draw(pen, 16 / m_dScale, m_NoteSelected, COLOR_SELECTED);
        }
    }

    /**
     * The drawing seen from the view direction. Boxes are drawn by their faces: as lines
     * (2D, wireframe), or far faces first filled and outlined (hidden: in the background colour) or
     * filled in their colour shaded by how they face a light above left of the viewer (realistic).
     */
    private void drawProjected(Canvas canvas, Paint paint, CADDrawing.Pen pen, int ink) {
        double[][] axes = viewAxes();
        double[] toLight = new double[3];
        for (int i = 0; i < 3; i++) {
            toLight[i] = m_dViewDir[i] + 0.5 * axes[1][i] - 0.3 * axes[0][i];
        }
        boolean shaded = "GOURAUDSHADED".equals(m_strVisualStyle);
        boolean hidden = "HIDDENLINE".equals(m_strVisualStyle);
        List<Object[]> faces = new ArrayList<Object[]>();
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            if (!m_Drawing.isShown(e)) {
                continue;
            }
            int argb = CADDrawing.color(e.color, ink);
            for (double[][] shape : shapes(e)) {
                double[] xy = project(shape, axes);
                if ("BOX".equals(e.kind)) {
                    double[] c = shape[0], a = shape[1], b = shape[3];
                    double[] normal = cross(new double[]{a[0] - c[0], a[1] - c[1], a[2] - c[2]}, new double[]{b[0] - c[0], b[1] - c[1], b[2] - c[2]});
                    double light = Math.abs(dot(normal, toLight)) / Math.sqrt(dot(normal, normal) * dot(toLight, toLight));
                    double depth = dot(shape[0], m_dViewDir) + dot(shape[2], m_dViewDir);
                    faces.add(new Object[]{depth, xy, argb, light});
                } else if (e.isText()) {
                    pen.text(xy[0], xy[1], e.textHeight(), e.text, argb);
                } else {
                    pen.polyline(xy, argb);
                }
            }
        }
        faces.sort((f1, f2) -> Double.compare((Double) f1[0], (Double) f2[0]));
        for (Object[] face : faces) {
            double[] xy = (double[]) face[1];
            int argb = (Integer) face[2];
            if (shaded || hidden) {
                Path path = new Path();
                for (int i = 0; i + 1 < xy.length; i += 2) {
                    float sx = (float) (m_dOffsetX + xy[i] * m_dScale), sy = (float) (m_dOffsetY - xy[i + 1] * m_dScale);
                    if (i == 0) {
                        path.moveTo(sx, sy);
                    } else {
                        path.lineTo(sx, sy);
                    }
                }
                float light = (float) (0.3 + 0.7 * (Double) face[3]);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(hidden ? (int) GetBackColor()
                        : Color.rgb((int) (Color.red(argb) * light), (int) (Color.green(argb) * light), (int) (Color.blue(argb) * light)));
                canvas.drawPath(path, paint);
            }
            if (!shaded) {
                pen.polyline(xy, argb);
            }
        }
    }

    // 块统计: 所选块参照的同名块的个数, 可只数同一图层的, 同一插入点只数一个, 范围为当前视图 (0)、整个图纸 (1) 或选取的窗口 (2)
    private void countBlocks(boolean withName) {
        final CADDrawing.Entity block = m_BlockCounted;
        Object boundary = m_mapParams.get("CountBlockCmdCountByBoundray");
        Object scale = m_mapParams.get("CountBlockCmdIgnoreScale");
        double[] range = boundary == null || (Integer) boundary == 1 ? null : (Integer) boundary == 0 ? viewBox() : m_dBlockWindow;
        Set<String> positions = new HashSet<String>();
        int count = 0;
        for (CADDrawing.Entity e : m_Drawing.entities()) {
            // The stand-in's blocks are inserted at scale 1, so only a scale condition of 1 counts them.
            if ("INSERT".equals(e.kind) && m_Drawing.isShown(e) && e.text.equals(block.text)
                    && (!Boolean.TRUE.equals(m_mapParams.get("CountBlockCmdCountByLayer")) || e.layer.equals(block.layer))
                    && (range == null || (e.points[0] >= range[0] && e.points[0] <= range[2] && e.points[1] >= range[1] && e.points[1] <= range[3]))
                    && (!Boolean.TRUE.equals(m_mapParams.get("CountBlockCmdIgnoreSamePosition")) || positions.add(e.points[0] + "," + e.points[1]))
                    && (scale == null || (Double) scale == 1)) {
                count++;
            }
        }
        final int result = count;
        toScreen(screen -> {
            if (withName) {
                screen.handlerMain.obtainMessage(MSG_BLOCK_NAME, block.text).sendToTarget();
                screen.handlerMain.obtainMessage(MSG_BLOCK_LAYER, block.layer).sendToTarget();
            }
            screen.handlerMain.obtainMessage(MSG_BLOCK_COUNT, result, 0).sendToTarget();
        });
    }

    // The conditions count the chosen block again; a window range waits for its two corners.
    public synchronized void SetCountBlockCmdCountByBoundray(int type) {
        m_mapParams.put("CountBlockCmdCountByBoundray", type);
        m_dBlockWindow = null;
        m_listPoints.clear();
        if (type == 2) {
            tip("COUNTBLOCK: specify the corners of the window");
        } else if (m_BlockCounted != null) {
            countBlocks(false);
        }
    }

    public synchronized void SetCountBlockCmdCountByLayer(boolean byLayer) {
        m_mapParams.put("CountBlockCmdCountByLayer", byLayer);
        if (m_BlockCounted != null) {
            countBlocks(false);
        }
    }

    public synchronized void SetCountBlockCmdIgnoreSamePosition(boolean ignore) {
        m_mapParams.put("CountBlockCmdIgnoreSamePosition", ignore);
        if (m_BlockCounted != null) {
            countBlocks(false);
        }
    }

    public synchronized void SetCountBlockCmdIgnoreScale(boolean ignore, double scale) {
        m_mapParams.put("CountBlockCmdIgnoreScale", ignore ? scale : null);
        if (m_BlockCounted != null) {
            countBlocks(false);
        }
    }

    public synchronized void CountBlockCmdSelectBlock() {
        m_BlockCounted = null;
        tip("COUNTBLOCK: select a block");
    }

    ////////////////////////////// 查找替换 //////////////////////////////

    private final List<FindResultModel> m_listFound = new ArrayList<FindResultModel>();
    private int m_nFindIndex = -1;

    /**
     * Finds text in the drawing's TEXT (kFindTypeText) and COMMENT (kFindTypeMtext) entities with
     * the options: case, whole words, wildcards (* any characters within a word, ? one), hidden
     * items (layers turned off) ignored, and unless asked to match them, diacritics and full- and
     * half-width forms taken as the same. The results and their count go to the screen.
     */
    public synchronized void OnFind(String text, int types, int options, int range) {
        m_listFound.clear();
        m_nFindIndex = -1;
        if (!text.isEmpty()) {
            Pattern pattern = findPattern(text, options);
            for (CADDrawing.Entity e : m_Drawing.entities()) {
                int type = "TEXT".equals(e.kind) ? OCS_CMD_FIND_TYPE.kFindTypeText.toInt() : "COMMENT".equals(e.kind) ? OCS_CMD_FIND_TYPE.kFindTypeMtext.toInt() : 0;
                if ((types & type) == 0 || ((options & OCS_CMD_FIND_OPTION.kFindOptionFrozen.toInt()) != 0 && !m_Drawing.isShown(e))) {
                    continue;
                }
                Matcher matcher = pattern.matcher(fold(e.text, options));
                while (matcher.find()) {
                    if (matcher.end() > matcher.start()) {
                        m_listFound.add(new FindResultModel(e, matcher.start(), matcher.end()));
                    }
                }
            }
        }
        final List<FindResultModel> found = new ArrayList<FindResultModel>(m_listFound);
        toScreen(screen -> {
            screen.handlerMain.dispatchMessage(screen.handlerMain.obtainMessage(MSG_FIND_RESULTS, found));
            screen.handlerMain.dispatchMessage(screen.handlerMain.obtainMessage(MSG_FIND_COUNT, found.size(), 0));
            ListView list = CADFilesActivity.getFindResultListView();
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<FindResultModel>(screen, android.R.layout.simple_list_item_single_choice, found));
            list.setOnItemClickListener((parent, view, position, id) -> SetFindIndex(position));
            if (!found.isEmpty()) {
                CADFilesActivity.setFindResultSucces();
            }
        });
        SetFindIndex(0);
        redraw();
    }

    // 不区分变音符号、全角半角时逐字换成基本字符 (长度不变, 位置仍对应原文)
    private static String fold(String text, int options) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            String nfkc = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
            if ((options & OCS_CMD_FIND_OPTION.kFindOptionFullHalf.toInt()) == 0 && nfkc.length() == 1) {
                c = nfkc.charAt(0);
            }
            String nfd = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            if ((options & OCS_CMD_FIND_OPTION.kFindOptionDiacritic.toInt()) == 0 && nfd.length() > 1 && nfd.substring(1).matches("\\p{M}+")) {
                c = nfd.charAt(0);
            }
            out.append(c);
        }
        return out.toString();
    }

    private static Pattern findPattern(String text, int options) {
        boolean wild = (options & OCS_CMD_FIND_OPTION.kFindOptionWildCards.toInt()) != 0;
        StringBuilder regex = new StringBuilder();
        for (char c : fold(text, options).toCharArray()) {
            regex.append(wild && c == '*' ? "\\S*" : wild && c == '?' ? "\\S" : Pattern.quote(String.valueOf(c)));
        }
        if ((options & OCS_CMD_FIND_OPTION.kFindOptionWholeWorld.toInt()) != 0) {
            regex.insert(0, "(?<![\\p{L}\\p{N}_])").append("(?![\\p{L}\\p{N}_])");
        }
        return Pattern.compile(regex.toString(), (options & OCS_CMD_FIND_OPTION.kFindOptionCase.toInt()) != 0 ? 0
                : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    /**
     * Replaces result index with text, or (index -1) every result not yet replaced, as one edit,
     * and tells the screen: 1 replaced, 0 failed (view mode, or the text changed since); for all,
     * the texts changed, the results replaced and those that failed.
     */
    public synchronized void OnReplace(String text, int index) {
        List<CADDrawing.Entity> entities = new ArrayList<CADDrawing.Entity>(m_Drawing.entities());
        int replaced = 0;
        int failed = 0;
        Set<CADDrawing.Entity> texts = new HashSet<CADDrawing.Entity>();
        for (int i = Math.max(index, 0); i < m_listFound.size() && (index < 0 || i == index); i++) {
            FindResultModel found = m_listFound.get(i);
            if (found.isbReplaced()) {
                continue;
            }
            if (replace(entities, found, text)) {
                replaced++;
                texts.add(found.entity);
            } else {
                failed++;
            }
        }
        if (replaced > 0) {
            m_Drawing.edit(entities);
            redraw();
        }
        final int[] counts = {texts.size(), replaced, failed};
        toScreen(screen -> {
            if (index < 0) {
                CADFilesActivity.setFindResultReplaceAllSucces(counts[0], counts[1], counts[2], 0);
            } else {
                CADFilesActivity.setFindResultReplaceSucces(counts[1]);
            }
            ((ArrayAdapter<?>) CADFilesActivity.getFindResultListView().getAdapter()).notifyDataSetChanged();
        });
    }

    // 替换一处: 文字实体换为新的, 同一实体中其后的结果随之移动
    private boolean replace(List<CADDrawing.Entity> entities, FindResultModel found, String text) {
        CADDrawing.Entity old = found.entity;
        int at = entities.indexOf(old);
        if (!m_bEditable || at < 0) {
            return false;
        }
        CADDrawing.Entity changed = new CADDrawing.Entity(old.kind, old.points,
                old.text.substring(0, found.start) + text + old.text.substring(found.end), old.layer, old.color);
        entities.set(at, changed);
        int shift = text.length() - (found.end - found.start);
        for (FindResultModel other : m_listFound) {
            if (other.entity == old) {
                other.entity = changed;
                if (other.start >= found.end) {
                    other.start += shift;
                    other.end += shift;
                }
            }
        }
        found.setReplaced();
        return true;
    }

    /** Shows find result index: the view centred on its text, highlighted and marked in the list. */
    public synchronized void SetFindIndex(final int index) {
        if (index < 0 || index >= m_listFound.size()) {
            return;
        }
        m_nFindIndex = index;
        CADDrawing.Entity e = m_listFound.get(index).entity;
        m_dOffsetX = m_nWidth / 2.0 - e.points[0] * m_dScale;
        m_dOffsetY = m_nHeight / 2.0 + e.points[1] * m_dScale;
        redraw();
        toScreen(screen -> {
            CADFilesActivity.setFindResultListViewPostion(index);
            CADFilesActivity.getFindResultListView().setItemChecked(index, true);
        });
    }

    ////////////////////////////// 视图标签 //////////////////////////////

    /** Sends the current space and view to the drawing screen, as the engine does, by EventBus. */
    public synchronized void GetViewTagCmdViewData() {
        JNINotifyParamsModel data = new JNINotifyParamsModel();
        data.setStrSpace(m_strLayout == null ? MODEL_SPACE : m_strLayout);
        data.setModelSpace(isModelSpace());
        data.setdOffsetX(m_dOffsetX);
        data.setdOffsetY(m_dOffsetY);
        data.setdScale(m_dScale);
        EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_VIEW_TAG_DATA, data));
    }

    /** Goes to a view tag's space and view. */
    public synchronized void SetViewTagCmdViewData(String space, double offsetX, double offsetY, double scale) {
        setSpace(MODEL_SPACE.equals(space) ? null : space);
        m_dOffsetX = offsetX;
        m_dOffsetY = offsetY;
        m_dScale = scale;
        redraw();
    }

    public void SetViewTagCmdLockView(boolean lock) {
        m_mapParams.put("ViewTagCmdLockView", lock);
    }

    ////////////////////////////// 注释 //////////////////////////////

    private final CADNotes m_Notes = new CADNotes();
    private boolean m_bNoteVisible = true;
    private CADNoteInfo m_NoteSelected;
    // 正在编辑的图片注释的图片 (SetNotePicturePath …)
    private final List<CADNoteInfoChildFile> m_listNotePictures = new ArrayList<CADNoteInfoChildFile>();

    // Hidden notes cannot be picked: the selection and a running note command end.
    public synchronized void SetNoteVisibility(boolean visible) {
        m_bNoteVisible = visible;
        if (!visible && m_strCommand != null && m_strCommand.startsWith("CMD_NOTE_")) {
            endCommand();
        }
        if (!visible) {
            selectNote(null);
        }
        redraw();
    }

    // 注释命令: 画注释 (取点), 或对选中的注释: 删除, 复制 (取点), 改文字, 改图片, 改颜色和线宽 (等 SetNoteValue)
    private void startNoteCommand(String kind) {
        Integer points = NOTE_COMMANDS.get(kind);
        if (points != null) {
            selectNote(null);
            m_strCommand = "CMD_NOTE_" + kind;
            tip("NOTE_" + kind + ": specify point 1");
            waitForPoints(points == 0);
            return;
        }
        CADNoteInfo note = m_NoteSelected;
        if (note == null) {
            return;
        }
        if ("ERASE".equals(kind)) {
            m_Notes.erase(note);
            selectNote(null);
            redraw();
            return;
        }
        m_strCommand = "CMD_NOTE_" + kind;
        if ("TEXTCONTENT".equals(kind)) {
            showEditView(note.getContent().getString("text"));
        } else if ("EDITPICTURE".equals(kind)) {
            m_listNotePictures.clear();
            m_listNotePictures.addAll(noteFiles(note));
            List<String> paths = new ArrayList<String>(), comments = new ArrayList<String>(), keys = new ArrayList<String>();
            for (CADNoteInfoChildFile file : m_listNotePictures) {
                paths.add(file.getPath());
                comments.add(file.getComment() == null ? "" : file.getComment());
                keys.add(file.getFileKey() == null ? "" : file.getFileKey());
            }
            String separator = PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX;
            EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_NOTE_PICTURES, new JNINotifyParamsModel(0, 0, 0, 0,
                    String.join(separator, paths), String.join(separator, comments), String.join(separator, keys))));
        } else if ("COPY".equals(kind)) {
            tip("NOTE_COPY: specify point");
            waitForPoints(false);
        }
    }

    private void notePoint(String kind, double x, double y) {
        Integer count = NOTE_COMMANDS.get(kind);
        if ("COPY".equals(kind)) {
            JSONObject content = m_NoteSelected.getContent();
            double[] p = CADNotes.points(content);
            JSONArray moved = new JSONArray();
            for (int i = 0; i < p.length; i++) {
                moved.add(p[i] + (i % 2 == 0 ? x - p[0] : y - p[1]));
            }
            content.put("points", moved);
            m_Notes.add(content);
            endCommand();
        } else if (count != null && (count == 0 || m_listPoints.size() < count)) {
            m_listPoints.add(new double[]{x, y});
            if (count == 0 || m_listPoints.size() < count) {
                tip("NOTE_" + kind + ": specify point " + (m_listPoints.size() + 1));
            } else if ("TEXT".equals(kind) || "LEADER".equals(kind)) {
                tip("NOTE_" + kind + ": enter text");
                showEditView("");
            } else if ("VOICE".equals(kind) || "PICTURE".equals(kind)) {
                NoteSetFlags flags = "VOICE".equals(kind) ? NoteSetFlags.kSetNoteVoice : NoteSetFlags.kSetNotePicture;
                m_listNotePictures.clear();
                EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_NOTE_MEDIA, new JNINotifyParamsModel(flags.toInt(), 0, 0, 0, null, null, null)));
            } else {
                addNote(new JSONObject());
                endCommand();
            }
        }
        redraw();
    }

    // 以已取的点加一条注释: 红色, 白色文字, 中等线宽
    private void addNote(JSONObject content) {
        JSONArray points = new JSONArray();
        for (double[] p : m_listPoints) {
            points.add(p[0]);
            points.add(p[1]);
        }
        content.put("kind", m_strCommand.substring(9));
        content.put("points", points);
        content.put("color", 1);
        content.put("textColor", 1);
        content.put("lineWidth", 2);
        m_Notes.add(content);
    }

    private void changeNote(String key, Object value) {
        JSONObject content = m_NoteSelected.getContent();
        content.put(key, value);
        m_Notes.change(m_NoteSelected, content);
        sendNoteSetting();
    }

    // 文字注释、引线的文字, 或选中注释的新文字 (空文字不加)
    private boolean noteText(String text) {
        if (m_strCommand == null || !m_strCommand.startsWith("CMD_NOTE_")) {
            return false;
        }
        String kind = m_strCommand.substring(9);
        if (!text.trim().isEmpty() && "TEXTCONTENT".equals(kind)) {
            changeNote("text", text);
        } else if (!text.trim().isEmpty() && NOTE_COMMANDS.containsKey(kind) && m_listPoints.size() == NOTE_COMMANDS.get(kind)) {
            JSONObject content = new JSONObject();
            content.put("text", text);
            content.put("height", 24 / m_dScale);
            addNote(content);
        }
        endCommand();
        redraw();
        return true;
    }

    // Finish (手绘线) 或图片列表的确定: 加入手绘线、图片注释, 或换上选中注释的图片; 其他命令 false
    private boolean finishNoteCommand() {
        if (m_strCommand == null || !m_strCommand.startsWith("CMD_NOTE_")) {
            return false;
        }
        String kind = m_strCommand.substring(9);
        if ("HANDLINE".equals(kind) && m_listPoints.size() >= 2) {
            addNote(new JSONObject());
        } else if ("PICTURE".equals(kind) && m_listPoints.size() == 1 && !m_listNotePictures.isEmpty()) {
            JSONObject content = new JSONObject();
            content.put("content", JSON.toJSON(m_listNotePictures));
            addNote(content);
        } else if ("EDITPICTURE".equals(kind)) {
            changeNote("content", JSON.toJSON(m_listNotePictures));
        }
        return true;
    }

    private static List<CADNoteInfoChildFile> noteFiles(CADNoteInfo note) {
        String files = note.getContent().getString("content");
        return files == null ? new ArrayList<CADNoteInfoChildFile>() : JSON.parseArray(files, CADNoteInfoChildFile.class);
    }

    // 注释目录中的文件; 选中的注释已有的文件保留其上传后的 key
    private CADNoteInfoChildFile noteFile(String path) {
        CADNoteInfoChildFile file = new CADNoteInfoChildFile();
        file.setPath(path);
        file.setFilePath_Real(ApplicationStone.getInstance().getCADFileNoteSavePath(m_strFilePath) + path);
        file.setFileKey("");
        file.setComment("");
        for (CADNoteInfoChildFile old : m_NoteSelected == null ? new ArrayList<CADNoteInfoChildFile>() : noteFiles(m_NoteSelected)) {
            if (path.equals(old.getPath())) {
                file.setFileKey(old.getFileKey());
            }
        }
        return file;
    }

    /**
     * A tap in view mode on a note selects it and shows its edit bar; a voice note also plays.
     * A tap elsewhere clears the selection and goes on as a pick.
     */
    private boolean tapNote(double x, double y) {
        boolean pickable = m_bNoteVisible && !m_bEditable && IsDwgViewNormal() && m_strLayout == null;
        CADNoteInfo note = pickable ? m_Notes.pick(x, y, 10 / m_dScale, 16 / m_dScale) : null;
        selectNote(note);
        if (note != null && note.getType() == CADNoteInfo.TYPE_VOICE && !noteFiles(note).isEmpty()) {
            CADNoteInfoChildFile voice = noteFiles(note).get(0);
            EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_NOTE_VOICE,
                    new JNINotifyParamsModel(0, 0, 0, 0, voice.getPath(), voice.getFileKey(), null)));
        }
        return note != null;
    }

    private void selectNote(CADNoteInfo note) {
        if (note != m_NoteSelected) {
            m_NoteSelected = note;
            sendNoteSetting();
            redraw();
        }
    }

    // 注释编辑条: 选中注释可做的编辑 (NoteEditType) 和它的颜色、线宽、文字颜色; 无选中时 0 (关闭)
    private void sendNoteSetting() {
        int flags = 0;
        JSONObject content = m_NoteSelected == null ? new JSONObject() : m_NoteSelected.getContent();
        String kind = content.getString("kind");
        if (kind != null) {
            flags = NoteEditType.kNoteEditMode.toInt() | NoteEditType.kNoteEditCopy.toInt() | NoteEditType.kNoteEditErase.toInt()
                    | NoteEditType.kNoteEditColor.toInt();
            if ("TEXT".equals(kind) || "LEADER".equals(kind)) {
                flags |= NoteEditType.kNoteEditTextColor.toInt() | NoteEditType.kNoteEditText.toInt();
            }
            if ("PICTURE".equals(kind)) {
                flags |= NoteEditType.kNoteEditPicture.toInt();
            } else if (!"TEXT".equals(kind) && !"VOICE".equals(kind)) {
                flags |= NoteEditType.kNoteEditLineWeigth.toInt();
            }
        }
        EventBusUtils.sendEvent(new EventBusData<JNINotifyParamsModel>(EVENT_NOTE_SETTING, new JNINotifyParamsModel(flags,
                content.getIntValue("color"), content.getIntValue("lineWidth"), content.getIntValue("textColor"), null, null, null)));
    }

    /** Note colour (type 0), text colour (1) or line width (2) of the selected note, 1 to 3. */
    public synchronized void SetNoteValue(int type, int value) {
        if (m_NoteSelected != null) {
            changeNote(new String[]{"color", "textColor", "lineWidth"}[type], value);
            if ("CMD_NOTE_COLOR".equals(m_strCommand) || "CMD_NOTE_TEXTCOLOR".equals(m_strCommand) || "CMD_NOTE_LINEWEIGTH".equals(m_strCommand)) {
                endCommand();
            }
            redraw();
        }
    }

    /** The recorded voice (a file in the drawing's note folder) of the voice note being placed. */
    public synchronized void SetNoteViocePath(String path, int seconds) {
        if ("CMD_NOTE_VOICE".equals(m_strCommand) && m_listPoints.size() == 1) {
            JSONObject content = new JSONObject();
            content.put("seconds", seconds);
            content.put("content", JSON.toJSON(Collections.singletonList(noteFile(path))));
            addNote(content);
            endCommand();
            redraw();
        }
    }

    // The selected voice note stays highlighted while the app plays its file.
    public synchronized void PlayCurrentVoiceNote() {
        if (m_NoteSelected != null) {
            redraw();
        }
    }

    private CADNoteInfoChildFile notePicture(String path) {
        for (CADNoteInfoChildFile file : m_listNotePictures) {
            if (file.getPath().equals(path)) {
                return file;
            }
        }
        return null;
    }

    public synchronized void SetNotePicturePath(String path, int index) {
        CADNoteInfoChildFile file = notePicture(path);
        if (file == null) {
            file = noteFile(path);
        } else {
            m_listNotePictures.remove(file);
        }
        m_listNotePictures.add(Math.min(Math.max(index, 0), m_listNotePictures.size()), file);
    }

    public synchronized void SetNotePictureComment(String path, String comment) {
        CADNoteInfoChildFile file = notePicture(path);
        if (file != null) {
            file.setComment(comment);
        }
    }

    public synchronized void RomeveNotePicturePath(String path) {
        m_listNotePictures.remove(notePicture(path));
    }

    // 引擎的文字输入框: 在图纸上方输入注释文字, 完成键交给 onText
    private void showEditView(final String text) {
        toScreen(screen -> {
            final EditText edit = new EditText(screen);
            edit.setId(R.id.editTextEngineInput);
            edit.setSingleLine(true);
            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edit.setBackgroundColor(Color.WHITE);
            edit.setTextColor(Color.BLACK);
            edit.setText(text);
            edit.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                onText(edit.getText().toString());
                return true;
            });
            ((ViewGroup) screen.getWindow().getDecorView()).addView(edit,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            edit.requestFocus();
        });
    }

    private static void closeEditView() {
        toScreen(screen -> {
            View edit = screen.findViewById(R.id.editTextEngineInput);
            if (edit != null) {
                ((ViewGroup) edit.getParent()).removeView(edit);
            }
        });
    }
}
