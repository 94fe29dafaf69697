// Stand-in for the native CAD engine's drawing notes, see JNIMethodCall: the notes of the open
// drawing, read from and written to its note file through CADNoteInfoUtils (note.a) as CADNoteInfo
// records. A record's content is {kind, points [x, y, ...], text, height, color, textColor,
// lineWidth, seconds, content (a voice or picture note's files, CADNoteInfoChildFile)}; its state
// is 1 new, 2 changed or 3 deleted until a cloud sync sets it back to 0.
package com.rensabex;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CADNotes {

    // 注释颜色 1 红 2 黄 3 蓝; 文字颜色 1 白 2 黄 3 蓝
    private static final int[] COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF0000FF};
    private static final int[] TEXT_COLORS = {0xFFFFFFFF, 0xFFFFFF00, 0xFF0000FF};

    private String m_strDrawing;
    private List<CADNoteInfo> m_listNotes = new ArrayList<CADNoteInfo>();
    private boolean m_bModified;

    public void load(String drawingPath) {
        m_strDrawing = drawingPath;
        m_listNotes = CADNoteInfoUtils.getCADNoteInfoListAll(drawingPath);
        m_bModified = false;
    }

    /** True once a note was added, changed or deleted since the drawing was opened. */
    public boolean isModified() {
        return m_bModified;
    }

    /** The notes that are not deleted. */
    public List<CADNoteInfo> notes() {
        List<CADNoteInfo> notes = new ArrayList<CADNoteInfo>();
        for (CADNoteInfo note : m_listNotes) {
            if (note.getState() != 3) {
                notes.add(note);
            }
        }
        return notes;
    }

    public CADNoteInfo add(JSONObject content) {
        CADNoteInfo note = new CADNoteInfo();
        String kind = content.getString("kind");
        note.setLocalId(UUID.randomUUID().toString());
        note.setState(1);
        note.setType("VOICE".equals(kind) ? CADNoteInfo.TYPE_VOICE : "PICTURE".equals(kind) ? CADNoteInfo.TYPE_PICTURE : 0);
        note.setContent(content.toJSONString());
        m_listNotes.add(note);
        save();
        return note;
    }

    public void change(CADNoteInfo note, JSONObject content) {
        note.setContent(content.toJSONString());
        if (note.getState() == 0) {
            note.setState(2);
        }
        save();
    }

    // A note the server never had is dropped; a synced one is kept as deleted for the next sync.
    public void erase(CADNoteInfo note) {
        if (note.getId() == 0) {
            m_listNotes.remove(note);
        } else {
            note.setState(3);
        }
        save();
    }

    private void save() {
        m_bModified = true;
        CADNoteInfoUtils.setCADNoteInfoList(m_strDrawing, m_listNotes);
    }

    static double[] points(JSONObject content) {
        JSONArray array = content.getJSONArray("points");
        double[] points = new double[array.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = array.getDoubleValue(i);
        }
        return points;
    }

    /** The note's lines in drawing units; marker is the size of a voice or picture note's mark. */
    private static List<double[]> lines(JSONObject content, double marker) {
        String kind = content.getString("kind");
        double[] p = points(content);
        List<double[]> lines = new ArrayList<double[]>();
        if ("VOICE".equals(kind) || "PICTURE".equals(kind)) {
            double r = marker / 2;
            lines.add(new double[]{p[0] - r, p[1] - r, p[0] + r, p[1] - r, p[0] + r, p[1] + r, p[0] - r, p[1] + r, p[0] - r, p[1] - r});
        } else if ("RECT".equals(kind) || "CLOUDLINE".equals(kind)) {
            lines.add(new double[]{p[0], p[1], p[2], p[1], p[2], p[3], p[0], p[3], p[0], p[1]});
            if ("CLOUDLINE".equals(kind)) {
                lines.add(scallops(lines.get(0), Math.max(Math.abs(p[2] - p[0]), Math.abs(p[3] - p[1])) / 8));
                lines.remove(0);
            }
        } else if ("ELLIPSE".equals(kind)) {
            double[] xy = new double[130];
            for (int i = 0; i <= 64; i++) {
                xy[2 * i] = (p[0] + p[2]) / 2 + (p[2] - p[0]) / 2 * Math.cos(Math.PI * i / 32);
                xy[2 * i + 1] = (p[1] + p[3]) / 2 + (p[3] - p[1]) / 2 * Math.sin(Math.PI * i / 32);
            }
            lines.add(xy);
        } else if (!"TEXT".equals(kind)) {
            lines.add(p);
            // 箭头: 直线箭头指向终点, 引线箭头指向起点
            if ("ARROW".equals(kind) || "LEADER".equals(kind)) {
                int tip = "ARROW".equals(kind) ? 2 : 0;
                double angle = Math.atan2(p[3 - tip] - p[tip + 1], p[2 - tip] - p[tip]);
                double size = Math.hypot(p[2] - p[0], p[3] - p[1]) / 5;
                lines.add(new double[]{p[tip] + size * Math.cos(angle + 0.4), p[tip + 1] + size * Math.sin(angle + 0.4), p[tip], p[tip + 1],
                        p[tip] + size * Math.cos(angle - 0.4), p[tip + 1] + size * Math.sin(angle - 0.4)});
            }
        }
        return lines;
    }

    // 云线: 沿矩形每条边的一串向外的半圆
    private static double[] scallops(double[] rect, double size) {
        List<Double> xy = new ArrayList<Double>();
        for (int i = 0; i + 3 < rect.length; i += 2) {
            double dx = rect[i + 2] - rect[i], dy = rect[i + 3] - rect[i + 1];
            int count = (int) Math.max(1, Math.round(Math.hypot(dx, dy) / size));
            double a0 = Math.atan2(dy, dx);
            for (int j = 0; j < count; j++) {
                double cx = rect[i] + dx * (j + 0.5) / count, cy = rect[i + 1] + dy * (j + 0.5) / count;
                double r = Math.hypot(dx, dy) / count / 2;
                for (int k = 0; k <= 8; k++) {
                    xy.add(cx - r * Math.cos(a0 + Math.PI * k / 8));
                    xy.add(cy - r * Math.sin(a0 + Math.PI * k / 8));
                }
            }
        }
        double[] out = new double[xy.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = xy.get(i);
        }
        return out;
    }

    /** The note's label: its text, a voice note's seconds, a picture note's number of pictures; x, y, height. */
    private static Object[] label(JSONObject content, double marker) {
        String kind = content.getString("kind");
        double[] p = points(content);
        if ("TEXT".equals(kind) || "LEADER".equals(kind)) {
            int at = "TEXT".equals(kind) ? 0 : 2;
            return new Object[]{content.getString("text"), p[at], p[at + 1], content.getDoubleValue("height")};
        }
        if ("VOICE".equals(kind)) {
            return new Object[]{content.getIntValue("seconds") + "\"", p[0] + marker, p[1] - marker / 2, marker};
        }
        if ("PICTURE".equals(kind)) {
            return new Object[]{String.valueOf(JSONArray.parseArray(content.getString("content")).size()), p[0] + marker, p[1] - marker / 2, marker};
        }
        return null;
    }

    public void draw(CADDrawing.Pen pen, double marker, CADNoteInfo selected, int selectedArgb) {
        for (CADNoteInfo note : notes()) {
            JSONObject content = note.getContent();
            int argb = note == selected ? selectedArgb : COLORS[content.getIntValue("color") - 1];
            pen.width(2 * content.getIntValue("lineWidth"));
            for (double[] xy : lines(content, marker)) {
                pen.polyline(xy, argb);
            }
            pen.width(2);
            Object[] label = label(content, marker);
            if (label != null) {
                pen.text((Double) label[1], (Double) label[2], (Double) label[3], (String) label[0],
                        note == selected ? selectedArgb : TEXT_COLORS[content.getIntValue("textColor") - 1]);
            }
        }
    }

    /** The note whose lines or label pass nearest to (x, y), within tolerance, or null. */
    public CADNoteInfo pick(double x, double y, double tolerance, double marker) {
        CADNoteInfo nearest = null;
        double best = tolerance;
        for (CADNoteInfo note : notes()) {
            JSONObject content = note.getContent();
            List<double[]> lines = lines(content, marker);
            Object[] label = label(content, marker);
            if (label != null) {
                // 文字的中线
                double lx = (Double) label[1], ly = (Double) label[2] + (Double) label[3] / 2;
                lines.add(new double[]{lx, ly, lx + 0.6 * (Double) label[3] * ((String) label[0]).length(), ly});
            }
            for (double[] xy : lines) {
                for (int i = 0; i + 3 < xy.length; i += 2) {
                    double d = CADDrawing.distance(x, y, xy[i], xy[i + 1], xy[i + 2], xy[i + 3]);
                    if (d <= best) {
                        best = d;
                        nearest = note;
                    }
                }
            }
        }
        return nearest;
    }
}
