// Stand-in for the native CAD engine's document, see JNIMethodCall: a plain in-memory drawing of
// simple entities (kind, points, text, layer, colour) with its edit history and the layers turned
// off. Its file format is the stand-in's own: the DWG version string ("AC1032") and then one line
// per entity, "KIND<tab>layer<tab>colour<tab>x y x y ...<tab>text"; header lines start with "$"
// ("$LUNITS<tab>4", "$UCS<tab>name<tab>x<tab>y<tab>angle"). Any other content opens as an empty
// drawing. Besides the drawn kinds, INSERT is a block reference (text: the block's name), BOX a 3D
// box (x1 y1 x2 y2 z1 z2) and LAYOUT a layout (text: its name, x1 y1 x2 y2: its viewport).
package com.rensabex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CADDrawing {

    /** One entity; a change makes a new one, so the history can share the unchanged ones. */
    public static final class Entity {
        public final String kind;   // LINE PLINE CIRCLE(centre, point) ARC(3 points) RECT CLOUD SKETCH SMARTPEN TEXT COMMENT DIM
        public final double[] points; // x y x y ...; TEXT/COMMENT: insertion point, then a point at text height; DIM: as text, then its lines
        public final String text;
        public final String layer;
        public final int color;     // AutoCAD colour index

        public Entity(String kind, double[] points, String text, String layer, int color) {
            this.kind = kind;
            this.points = points;
            this.text = text == null ? "" : text;
            this.layer = layer;
            this.color = color;
        }

        public Entity withColor(int newColor) {
            return new Entity(kind, points, text, layer, newColor);
        }

        public boolean isText() {
            return "TEXT".equals(kind) || "COMMENT".equals(kind);
        }

        /** The outline as a polyline, in drawing units; arcs and circles in 64 steps. */
        public double[] outline() {
            double[] p = points;
            if ("RECT".equals(kind) || "CLOUD".equals(kind) || "BOX".equals(kind)) {
                return new double[]{p[0], p[1], p[2], p[1], p[2], p[3], p[0], p[3], p[0], p[1]};
            }
            double[] g = arcGeometry();
            if (g != null) {
                return arc(g[0], g[1], g[2], g[3], g[4]);
            }
            if ("ARC".equals(kind)) {
                return new double[]{p[0], p[1], p[4], p[5]};
            }
            if ("DIM".equals(kind)) {
                return Arrays.copyOfRange(p, 4, p.length);
            }
            return isText() ? new double[]{p[0], p[1]} : p;
        }

        public double textHeight() {
            return points.length < 4 ? 0 : Math.hypot(points[2] - points[0], points[3] - points[1]);
        }

        /** CIRCLE and ARC: centre x, y, radius, start angle and sweep (radians); null for others. */
        public double[] arcGeometry() {
            double[] p = points;
            if ("CIRCLE".equals(kind)) {
                return new double[]{p[0], p[1], Math.hypot(p[2] - p[0], p[3] - p[1]), 0, 2 * Math.PI};
            }
            if (!"ARC".equals(kind)) {
                return null;
            }
            // 过三点的圆弧: 圆心为外心
            double d = 2 * (p[0] * (p[3] - p[5]) + p[2] * (p[5] - p[1]) + p[4] * (p[1] - p[3]));
            if (d == 0) {
                return null;
            }
            double s0 = p[0] * p[0] + p[1] * p[1], s1 = p[2] * p[2] + p[3] * p[3], s2 = p[4] * p[4] + p[5] * p[5];
            double cx = (s0 * (p[3] - p[5]) + s1 * (p[5] - p[1]) + s2 * (p[1] - p[3])) / d;
            double cy = (s0 * (p[4] - p[2]) + s1 * (p[0] - p[4]) + s2 * (p[2] - p[0])) / d;
            double a0 = Math.atan2(p[1] - cy, p[0] - cx);
            double sweep = normal(Math.atan2(p[5] - cy, p[4] - cx) - a0);
            if (normal(Math.atan2(p[3] - cy, p[2] - cx) - a0) > sweep) {
                sweep -= 2 * Math.PI; // the middle point lies the other way round
            }
            return new double[]{cx, cy, Math.hypot(p[0] - cx, p[1] - cy), a0, sweep};
        }

        /** Every point mapped by x' = a x + b y + c, y' = d x + e y + f; a rectangle becomes a polyline. */
        public Entity transformed(double a, double b, double c, double d, double e, double f) {
            boolean rect = "RECT".equals(kind) || "CLOUD".equals(kind);
            double[] xy = rect ? outline() : points.clone();
            for (int i = 0; i + 1 < xy.length; i += 2) {
                double x = xy[i], y = xy[i + 1];
                xy[i] = a * x + b * y + c;
                xy[i + 1] = d * x + e * y + f;
            }
            return new Entity(rect ? "PLINE" : kind, xy, text, layer, color);
        }

        /** Length of the outline. */
        public double length() {
            double[] xy = outline();
            double length = 0;
            for (int i = 2; i + 1 < xy.length; i += 2) {
                length += Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]);
            }
            return length;
        }

        /** Area inside the outline when it is closed (circle, rectangle, closed polyline), else 0. */
        public double area() {
            double[] xy = outline();
            int n = xy.length;
            if (n < 6 || Math.hypot(xy[0] - xy[n - 2], xy[1] - xy[n - 1]) > 1e-9) {
                return 0;
            }
            return CADDrawing.area(xy);
        }

        private static double normal(double angle) {
            return (angle % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
        }

        static double[] arc(double cx, double cy, double r, double a0, double sweep) {
            double[] xy = new double[130];
            for (int i = 0; i <= 64; i++) {
                xy[2 * i] = cx + r * Math.cos(a0 + sweep * i / 64);
                xy[2 * i + 1] = cy + r * Math.sin(a0 + sweep * i / 64);
            }
            return xy;
        }
    }

    /** Drawing on a page or screen, in drawing units. */
    public interface Pen {
        void polyline(double[] xy, int argb);

        default void width(float width) {
        }

        void text(double x, double y, double height, String text, int argb);
    }

    // 历史: 每次修改保存一份实体列表, m_nCurrent 为当前, m_nSaved 为载入或保存时的那份
    private final List<List<Entity>> m_listStates = new ArrayList<List<Entity>>();
    private int m_nCurrent = 0;
    private int m_nSaved = 0;
    // 关闭的图层: 其实体不画也不能选
    private final Set<String> m_setLayersOff = new HashSet<String>();
    private final List<String> m_listHeader = new ArrayList<String>();

    public CADDrawing() {
        m_listStates.add(Collections.<Entity>emptyList());
    }

    /** The header lines, without "$", split at tabs. */
    public List<String[]> header() {
        List<String[]> header = new ArrayList<String[]>();
        for (String line : m_listHeader) {
            header.add(line.substring(1).split("\t"));
        }
        return header;
    }

    public List<Entity> entities() {
        return m_listStates.get(m_nCurrent);
    }

    /** Makes entities the drawing's new state, one step of the history. */
    public void edit(List<Entity> entities) {
        while (m_listStates.size() > m_nCurrent + 1) {
            m_listStates.remove(m_listStates.size() - 1);
        }
        if (m_nSaved > m_nCurrent) {
            m_nSaved = -1;
        }
        m_listStates.add(Collections.unmodifiableList(new ArrayList<Entity>(entities)));
        m_nCurrent++;
    }

    public boolean undo() {
        if (m_nCurrent == 0) {
            return false;
        }
        m_nCurrent--;
        return true;
    }

    public boolean redo() {
        if (m_nCurrent + 1 >= m_listStates.size()) {
            return false;
        }
        m_nCurrent++;
        return true;
    }

    public Set<String> layersOff() {
        return m_setLayersOff;
    }

    /** Drawn and pickable: on a layer that is on, and not a layout's viewport. */
    public boolean isShown(Entity e) {
        return !m_setLayersOff.contains(e.layer) && !"LAYOUT".equals(e.kind);
    }

    public boolean isModified() {
        return m_nCurrent != m_nSaved;
    }

    public static CADDrawing read(File file) throws Exception {
        CADDrawing drawing = new CADDrawing();
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        if (!content.startsWith("AC10")) {
            return drawing;
        }
        List<Entity> entities = new ArrayList<Entity>();
        String[] lines = content.split("\n");
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].startsWith("$")) {
                drawing.m_listHeader.add(lines[i]);
                continue;
            }
            // Lines that are not entities (the binary part of a real DWG) are skipped.
            try {
                String[] fields = lines[i].split("\t", 5);
                String[] numbers = fields[3].trim().split(" ");
                double[] points = new double[numbers.length];
                for (int j = 0; j < numbers.length; j++) {
                    points[j] = Double.parseDouble(numbers[j]);
                }
                Entity entity = new Entity(fields[0], points, unescape(fields[4]), fields[1], Integer.parseInt(fields[2]));
                entity.outline();
                entities.add(entity);
            } catch (RuntimeException e) {
                continue;
            }
        }
        drawing.m_listStates.set(0, Collections.unmodifiableList(entities));
        return drawing;
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                c = text.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            out.append(c);
        }
        return out.toString();
    }

    /** Writes the current state under the version string and marks it saved. */
    public void write(File file, String version) throws Exception {
        StringBuilder out = new StringBuilder(version);
        for (String line : m_listHeader) {
            out.append('\n').append(line);
        }
        for (Entity e : entities()) {
            out.append('\n').append(e.kind).append('\t').append(e.layer).append('\t').append(e.color).append('\t');
            for (int i = 0; i < e.points.length; i++) {
                out.append(i == 0 ? "" : " ").append(e.points[i]);
            }
            out.append('\t').append(e.text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n"));
        }
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        m_nSaved = m_nCurrent;
    }

    /** minX, minY, maxX, maxY of all entities, or null for an empty drawing. */
    public double[] extents() {
        double[] box = null;
        for (Entity e : entities()) {
            if (!isShown(e)) {
                continue;
            }
            double[] xy = e.isText() ? e.points : e.outline();
            for (int i = 0; i + 1 < xy.length; i += 2) {
                if (box == null) {
                    box = new double[]{xy[i], xy[i + 1], xy[i], xy[i + 1]};
                }
                box[0] = Math.min(box[0], xy[i]);
                box[1] = Math.min(box[1], xy[i + 1]);
                box[2] = Math.max(box[2], xy[i]);
                box[3] = Math.max(box[3], xy[i + 1]);
            }
        }
        return box;
    }

    /**
     * The entity whose outline passes nearest to (x, y), within tolerance, or null.
     */
    public Entity pick(double x, double y, double tolerance) {
        Entity nearest = null;
        double best = tolerance;
        for (Entity e : entities()) {
            double[] xy = isShown(e) ? e.outline() : new double[0];
            for (int i = 0; i + 1 < xy.length; i += 2) {
                int j = Math.min(i + 2, xy.length - 2);
                double d = distance(x, y, xy[i], xy[i + 1], xy[j], xy[j + 1]);
                if (d <= best) {
                    best = d;
                    nearest = e;
                }
            }
        }
        return nearest;
    }

    static double distance(double x, double y, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1, dy = y2 - y1;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / (dx * dx + dy * dy)));
        return Math.hypot(x - x1 - t * dx, y - y1 - t * dy);
    }

    /** Draws every entity in its colour (ink is the colour of index 7 on this background). */
    public void draw(Pen pen, int ink) {
        for (Entity e : entities()) {
            if (!isShown(e)) {
                continue;
            }
            int argb = color(e.color, ink);
            if (e.isText() || "DIM".equals(e.kind)) {
                pen.text(e.points[0], e.points[1], e.textHeight(), e.text, argb);
            }
            if (!e.isText()) {
                pen.polyline(e.outline(), argb);
            }
        }
    }

    /** Area of the polygon through xy (shoelace). */
    public static double area(double[] xy) {
        double twice = 0;
        for (int i = 0; i + 1 < xy.length; i += 2) {
            int j = (i + 2) % xy.length;
            twice += xy[i] * xy[j + 1] - xy[j] * xy[i + 1];
        }
        return Math.abs(twice) / 2;
    }

    private static final int[] ACI = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};

    public static int color(int index, int ink) {
        if (index > 0 && index < ACI.length) {
            return ACI[index];
        }
        return index == 7 ? ink : index == 250 ? 0xFF333333 : 0xFF808080;
    }
}
