/*
 * Exercises the cloud tab end to end: real app screens under Robolectric talk to a local test
 * server whose base URL comes from AppServer. Before each test, setUp registers a fresh mobile
 * number through raw HTTP calls and logs in through the login screen. The home and cloud fields it
 * leaves behind are what every helper reads. Helpers named server* act as another device by
 * calling the server directly, while tap, menu, enter, pick and choose act as the user. Waits poll
 * a condition while the clock is advanced, because app work finishes only as it runs. tearDown
 * drops the EventBus and preferences singletons so the next test starts from fresh ones.
 */
package com.stone.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.FileModel;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountLoginActivity;
import com.stone.app.ui.activity.AppTransparentDialogActivity;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.FileDetailMyCloudActivity;
import com.stone.app.ui.activity.FileSearchMyCloudActivity;
import com.stone.app.ui.activity.FileUploadActivity;
import com.stone.app.ui.activity.FileUploadMyCloudActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.activity.ZipFilesActivity;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.fragment.FragmentTab2;
import com.stone.server.AppServer;
import com.stone.server.AppServerAccount;
import com.stone.server.AppServerCloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cloud tab: log in, browse, upload, download and sync, move, rename, delete, search, share, notes. */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

    /**
     * Bumped once per setUp and static so it survives JUnit's new instance per test, giving each
     * test its own account, e.g. the first is 13900000001.
     */
    private static int users;
    /**
     * The home screen started in setUp, used as the source of later screens and of string
     * resources.
     */
    private MainActivityHome home;
    /**
     * Root view of the cloud tab fragment, from which every listing, button and popup anchor is
     * looked up.
     */
    private View cloud;

    @Before
    public void setUp() throws Exception {
        // a device in China: the cloud offers sharing there
        Locale.setDefault(Locale.CHINA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        // Four zero-padded digits keep the number at eleven digits: 1390000 followed by 0001, 0002
        // and so on.
        String mobile = "1390000" + String.format("%04d", ++users);
        // Sign-up runs as three calls in order, and the verification code is read straight from
        // AppServerAccount rather than received by message.
        post("/api/v2/sendVerificationCode", "mobile", mobile, "type", "1");
        post("/api/v2/checkVerificationCode", "loginName", mobile, "code", AppServerAccount.getCode(mobile));
        post("/api/v2/register", "userName", "u" + mobile, "password", "secret1", "mobile", mobile, "uuid", "test");
        home = (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        // radioButton2 is the cloud tab; its fragment is then found by the class's simple name
        // used as tag.
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton2).performClick();
        AppHost.idle(500);
        cloud = home.getSupportFragmentManager().findFragmentByTag(FragmentTab2.class.getSimpleName()).getView();
        ((ViewGroup) cloud.findViewById(R.id.nodata_tipsview)).getChildAt(2).performClick();
        // The empty listing's third child is the login prompt, and the login screen it opens is
        // started here.
        Activity login = next(home, AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(mobile);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("secret1");
        login.findViewById(R.id.buttonLogin).performClick();
        // Login is done once its screen finishes and the empty-state tips hide, meaning the
        // listing has loaded; the final idle lets trailing work settle.
        waitFor(login::isFinishing);
        waitFor(() -> !cloud.findViewById(R.id.nodata_tipsview).isShown());
        AppHost.idle(1000);
    }

    /** A test's screens stay subscribed to events and keep their settings: the next test starts without them. */
    @After
    public void tearDown() {
        // Nulling the static instances makes the next getInstance build fresh ones, so
        // subscriptions and settings from this test are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(AppSharedPreferences.class, "instance", null);
    }

    /* ---------- helpers ---------- */

    private interface Condition {
        /**
         * Allowed to throw so conditions can do I/O, such as serverBytes or reading files.
         */
        boolean holds() throws Exception;
    }

    /** Runs the clock until condition holds, up to 15 s. */
    private static void waitFor(Condition condition) throws Exception {
        // 100 tries of 150 ms each give the 15 s limit.
        assertTrue(poll(condition, 100));
    }

    /** Runs the clock until condition holds, for up to tries steps of 150 ms; whether it holds. */
    private static boolean poll(Condition condition, int tries) throws Exception {
        // Checked once before any wait, so a condition that already holds returns at once without
        // advancing the clock.
        boolean holds = holds(condition);
        for (int i = 0; i < tries && !holds; i++) {
            Thread.sleep(50);
            AppHost.idle(100);
            holds = holds(condition);
        }
        return holds;
    }

    /** A listing being refilled may not hold the row yet: that is "not yet", not a failure. */
    private static boolean holds(Condition condition) throws Exception {
        // Only IndexOutOfBoundsException counts as "not yet"; any other exception fails the test.
        try {
            return condition.holds();
        } catch (IndexOutOfBoundsException notYet) {
            return false;
        }
    }

    /** Waits for from to start an activity of cls (passing over other intents), and starts it. */
    private static Activity next(Activity from, Class<? extends Activity> cls) throws Exception {
        // One-element array so the lambda can store the match in a variable that stays effectively
        // final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains started intents until one names cls; the ternary leaves null for others, so
            // those are passed over and lost. Once found, the loop stops and later intents stay
            // queued.
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName()) ? intent : null;
            }
            return found[0] != null;
        });
        // The intent is only recorded by the shadow, so the activity is started explicitly from
        // it.
        return AppHost.start(found[0]);
    }

    /**
     * params alternate name and value; ("a","1","b","x y") becomes "a=1&b=x+y". An odd count
     * reaches params[i + 1] past the end.
     */
    private static String post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * setDoOutput makes the connection send a POST. A non-success status makes getInputStream
     * throw, which fails the calling test.
     */
    private static String send(String path, String type, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppServer.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Another device's upload: new content (refid "0") or new bytes for refid; returns the refid. */
    private static String serverUpload(String refid, byte[] data) throws Exception {
        // The token comes from preferences, so this must run after setUp has logged in.
        String token = AppSharedPreferences.getInstance().getUserToken();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A multipart body with boundary "b": the token, the target fileId and the data part. The
        // closing "--b--" written below ends it.
        body.write(("--b\r\nContent-Disposition: form-data; name=\"utoken\"\r\n\r\n" + token + "\r\n--b\r\nContent-Disposition: form-data; name=\"fileId\"\r\n\r\n"
                + refid + "\r\n--b\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"f\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        // The server's JSON answer carries the refid under rs.fileId.
        return JSON.parseObject(send("/upload.do", "multipart/form-data; boundary=b", body.toByteArray())).getJSONObject("rs").getString("fileId");
    }

    /** A file put into the root by another device; returns its refid. */
    private static String serverFile(String name, byte[] data) throws Exception {
        // Only the refid is kept, which is enough for serverBytes and serverUpload.
        return serverNewFile(name, data).getString("refid");
    }

    /**
     * Content is uploaded first ("0" means new), and then a root entry (parentId "0") named name
     * is made pointing at that refid. The returned rs object also holds the entry's "id", which
     * the notes test needs.
     */
    private static JSONObject serverNewFile(String name, byte[] data) throws Exception {
        String refid = serverUpload("0", data);
        return JSON.parseObject(post("/file/new.do", "utoken", AppSharedPreferences.getInstance().getUserToken(), "parentId", "0", "name", name, "refid", refid)).getJSONObject("rs");
    }

    private static byte[] serverBytes(String refid) throws Exception {
        // The token goes in the query, so a plain GET reads the stored bytes.
        URL url = new URL(AppServer.getBaseUrl() + "/download.do?fileId=" + refid + "&utoken=" + AppSharedPreferences.getInstance().getUserToken());
        return url.openStream().readAllBytes();
    }

    private ListView list() {
        return cloud.findViewById(R.id.appDataShow_ListView);
    }

    private List<String> names() {
        return names(list());
    }

    /**
     * Names come from the adapter rather than from row views, so rows need not be laid out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileModel_NetworkDisk) list.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    /** Waits until the listing shows these names. */
    private void listed(String... expected) throws Exception {
        // The finally re-asserts with the lists themselves, so a timeout reports expected and
        // actual names instead of a bare false.
        try {
            waitFor(() -> names().equals(List.of(expected)));
        } finally {
            assertEquals(List.of(expected), names());
        }
    }

    /**
     * An absent name gives index -1. Inside a waited condition, an IndexOutOfBoundsException from
     * that lookup is read as "not yet".
     */
    private FileModel_NetworkDisk item(String name) {
        return (FileModel_NetworkDisk) list().getAdapter().getItem(names().indexOf(name));
    }

    private void tap(String name) {
        int position = names().indexOf(name);
        // The row view is built through getView because rows may not be laid out, and the position
        // doubles as the id.
        list().performItemClick(list().getAdapter().getView(position, null, list()), position, position);
    }

    /** Long-presses a row and picks a menu entry. */
    private void menu(String name, int menu) {
        int position = names().indexOf(name);
        // The long-click listener is called directly, and the menu it opens is then the latest
        // dialog.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, position, position);
        ListView items = findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add((String) items.getAdapter().getItem(i));
        }
        // Entries are matched by their label text against the string resource, so the same helper
        // serves any menu order.
        int index = labels.indexOf(home.getString(menu));
        // An entry missing from the menu gives index -1.
        items.performItemClick(null, index, index);
    }

    /**
     * Depth-first search returning the first ListView found, or null when the tree has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the latest edit dialog and presses OK. */
    private static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.viewMessageShow)).getChildAt(0)).setText(text);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    private void refresh() throws Exception {
        SwipeRefreshLayout layout = cloud.findViewById(R.id.swipeRefreshLayoutList);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        AppHost.idle(500);
    }

    /** Pulls to refresh again until condition holds, up to 15 s, as a user would while the app's background work ends. */
    private void refreshUntil(Condition condition) throws Exception {
        // Each round refreshes once and then polls up to 10 times, so a late background update is
        // picked up by the next refresh.
        boolean holds = false;
        for (int i = 0; i < 10 && !holds; i++) {
            refresh();
            holds = poll(condition, 10);
        }
        assertTrue(holds);
    }

    /** Picks value in the filter or sort popup of the listing. */
    private void choose(int anchor, String value) throws Exception {
        cloud.findViewById(anchor).performClick();
        // The filter and sort choices live in a popup window, whose list is read from the latest
        // popup's content.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewDataShow);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // No break after a match: every entry equal to value is clicked.
            if (value.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
            }
        }
        AppHost.idle(500);
    }

    private void makeFolder(String name) throws Exception {
        cloud.findViewById(R.id.imageViewFolderAdd).performClick();
        // The new folder shows only after the server answers, hence the wait.
        enter(name);
        waitFor(() -> names().contains(name));
    }

    /** Turns the listing's edit (multi-select) mode on or off. */
    private void editMode() throws Exception {
        cloud.findViewById(R.id.buttonTopMyManage).performClick();
        AppHost.idle(500);
    }

    /** Opens a row's detail screen from its menu and picks one of the screen's actions. */
    private Activity detail(String name, int action) throws Exception {
        // Clicks every action whose label matches, and returns the detail screen so tests can
        // watch it.
        menu(name, R.string.detail);
        Activity detail = next(home, FileDetailMyCloudActivity.class);
        GridView actions = detail.findViewById(R.id.gridViewMenuList);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (home.getString(action).equals(actions.getAdapter().getItem(i))) {
                actions.performItemClick(null, i, i);
            }
        }
        return detail;
    }

    private String downloaded(String name) throws Exception {
        // Tapping a file not yet on the device opens the drawing screen and starts its download.
        // State 1 is the value the sync tests reach once both copies match.
        tap(name);
        next(home, CADFilesActivity.class);
        refreshUntil(() -> item(name).getFileState() == 1);
        // Returns the local path the listing records for the downloaded copy.
        return item(name).getFilePath();
    }

    /** In the cloud folder picker (move, upload, save), opens folder and presses OK; hands the result back to home. */
    private void pick(FileUploadMyCloudActivity picker, String folder) throws Exception {
        ListView folders = picker.findViewById(R.id.listViewMyCloudFiles);
        waitFor(() -> folders.getAdapter().getCount() > 0);
        FileScreens.pathBarFitsItsNames(picker);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            // The picker's own list m_ListFileModel_NetworkDisks is indexed like its adapter, so
            // position i names the same folder.
            if (picker.m_ListFileModel_NetworkDisks.get(i).getFileName().equals(folder)) {
                folders.performItemClick(null, i, i);
            }
        }
        AppHost.idle(500);
        picker.findViewById(R.id.buttonUploadOK).performClick();
        waitFor(picker::isFinishing);
        // The picker was started on its own, so its result is handed to home by hand; without
        // this, home never learns the chosen folder.
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.idle(500);
    }

    /** A local drawing with a picture note, as the drawing screen saves them. */
    private static File drawingWithNote(String name) throws Exception {
        // A two-byte drawing in the app's files folder, with its notes kept in the folder
        // getCADFileNoteSavePath gives for that path.
        File dwg = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(dwg.toPath(), new byte[]{7, 7});
        String notes = ApplicationStone.getInstance().getCADFileNoteSavePath(dwg.getPath());
        // The 100-byte picture is what the upload test expects as the note size.
        Files.write(new File(notes, "p1.jpg").toPath(), new byte[100]);
        String content = "{\"kind\":\"PICTURE\",\"points\":[0,0],\"color\":1,\"textColor\":1,\"lineWidth\":2,"
                + "\"text\":\"check\",\"content\":[{\"path\":\"p1.jpg\"}]}";
        // The note file is a JSON array of notes whose "content" is itself a JSON string, hence
        // toJSONString wrapping the inner object.
        Files.write(new File(notes, "note.a").toPath(), ("[{\"localId\":\"n1\",\"state\":1,\"type\":2,\"content\":"
                + com.alibaba.fastjson.JSON.toJSONString(content) + "}]").getBytes(StandardCharsets.UTF_8));
        return dwg;
    }

    /** The upload screen for local files, as the file lists open it (FileUploadActivity). */
    private FileUploadMyCloudActivity uploadScreen(String... names) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Each file holds its own name as bytes, so "a.dwg" is 5 bytes, which is what the size
            // limits in aRefusedUploadShowsWhy measure against.
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            paths.add(file.getPath());
        }
        Activity files = AppHost.start(new Intent(home, FileUploadActivity.class).putExtra("filePathArray", paths.toArray(new String[0])));
        // The header's right button leads on to the cloud upload screen, which is then started
        // from its intent.
        files.findViewById(R.id.base_header_button_right).performClick();
        FileUploadMyCloudActivity upload = (FileUploadMyCloudActivity) next(files, FileUploadMyCloudActivity.class);
        // The list of cloud folders fills after a server call, so the screen is returned only once
        // it is set.
        waitFor(() -> upload.m_ListFileModel_NetworkDisks != null);
        return upload;
    }

    /* ---------- jobs, then the rules they rest on ---------- */

    @Test
    public void browseFoldersInListAndGridAndMakeOne() throws Exception {
        serverFile("b.dwg", new byte[]{1, 2, 3});
        serverFile("a.dxf", new byte[]{1});
        makeFolder("Plans");
        // Folders come first, then files by name: "Plans", "a.dxf", "b.dwg".
        listed("Plans", "a.dxf", "b.dwg");
        choose(R.id.textViewFileFilter, "DWG");
        listed("b.dwg");
        choose(R.id.textViewFileFilter, home.getString(R.string.filter_all));
        // the first pick of a sort key sorts downwards; folders stay first
        choose(R.id.textViewFileSort, home.getString(R.string.sort_size));
        // By size, the 3-byte b.dwg comes before the 1-byte a.dxf, with the folder still first.
        listed("Plans", "b.dwg", "a.dxf");
        cloud.findViewById(R.id.imageViewFileShowMode).performClick();
        GridView grid = cloud.findViewById(R.id.appDataShow_GridView);
        assertTrue(grid.isShown());
        // The grid shows the same three entries as the list.
        assertEquals(3, grid.getAdapter().getCount());
        cloud.findViewById(R.id.imageViewFileShowMode).performClick();
        // a folder opens with its name on the path bar; the bar's first name goes back
        tap("Plans");
        listed();
        // Added to the root while Plans is open, to show that going back reloads.
        serverFile("c.dwg", new byte[]{1});
        AppHost.screenshot(home, "CloudFolder"); // lays the path bar out
        RecyclerView bar = cloud.findViewById(R.id.RecyclerViewFilePath);
        // Two names on the bar: the root and Plans.
        assertEquals(2, bar.getChildCount());
        bar.getChildAt(0).performClick();
        // going back lists again, with what another device added
        listed("Plans", "b.dwg", "c.dwg", "a.dxf");
    }

    @Test
    public void uploadADrawingWithItsNotesFromTheDrawingScreen() throws Exception {
        makeFolder("Plans");
        File dwg = drawingWithNote("local.dwg");
        Intent open = new Intent(home, CADFilesActivity.class);
        open.putExtra("fileName", dwg.getPath());
        open.putExtra("fileFrom", "local");
        open.putExtra("isAppInOrOut", true);
        Activity drawing = AppHost.start(open);
        // The drawing screen first asks how to open the file, and this picks the first mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOpenMode0).performClick();
        AppHost.idle(1000);
        // a note is added to the drawing (which has one), then the drawing is left
        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_RECT");
        DrawingScreens.tap((CADFilesActivity) drawing, 10, 10);
        DrawingScreens.tap((CADFilesActivity) drawing, 60, 40);
        AppHost.idle(300);
        drawing.findViewById(R.id.viewTopBack).performClick();
        // Leaving asks to confirm, then offers the note upload, which leads to the cloud folder
        // picker.
        ok();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDialogNoteUploadDone).performClick();
        pick((FileUploadMyCloudActivity) next(drawing, FileUploadMyCloudActivity.class), "Plans");
        tap("Plans");
        listed("local.dwg");
        // Two notes: the picture note already saved plus the rectangle just drawn; the size is the
        // 100-byte picture.
        assertEquals(2, item("local.dwg").getNoteCount());
        assertEquals(100, item("local.dwg").getNoteSize());
    }

    @Test
    public void downloadGivesTheSameBytesAndOpensTheDrawing() throws Exception {
        byte[] data = "drawing bytes".getBytes(StandardCharsets.UTF_8);
        serverFile("a.dwg", data);
        refreshUntil(() -> names().contains("a.dwg"));
        // Sync from the detail screen downloads the file, and the status text changes once that is
        // done.
        Activity detail = detail("a.dwg", R.string.sync);
        TextView status = detail.findViewById(R.id.textViewFileStatus);
        waitFor(() -> home.getString(R.string.networkdisk_file_status1).equals(status.getText().toString()));
        ((BaseActivity) detail).getHeaderButtonRight().performClick();
        Activity drawing = next(detail, CADFilesActivity.class);
        // The drawing screen is given the local path, whose bytes must equal what was uploaded.
        assertArrayEquals(data, Files.readAllBytes(new File(drawing.getIntent().getStringExtra("fileName")).toPath()));
        // the downloads page lists it
        cloud.findViewById(R.id.radioButton1).performClick();
        // The downloads page is the second child fragment of the cloud tab.
        ListView downloads = home.getSupportFragmentManager().findFragmentByTag(FragmentTab2.class.getSimpleName())
                .getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.appDataShow_ListView);
        waitFor(() -> downloads.getAdapter().getCount() == 1 && "a.dwg".equals(((FileModel) downloads.getAdapter().getItem(0)).getFileName()));
    }

    @Test
    public void renameMoveAndDeleteShowInTheListing() throws Exception {
        serverFile("a.dwg", new byte[]{1});
        serverFile("b.dwg", new byte[]{2});
        makeFolder("Plans");
        listed("Plans", "a.dwg", "b.dwg");
        menu("a.dwg", R.string.rename);
        // Only the base name is typed; the listing shows "c.dwg", so the extension is kept.
        enter("c");
        listed("Plans", "b.dwg", "c.dwg");
        menu("b.dwg", R.string.move);
        // The move picks its target in the same folder picker the uploads use.
        pick((FileUploadMyCloudActivity) next(home, FileUploadMyCloudActivity.class), "Plans");
        listed("Plans", "c.dwg");
        menu("c.dwg", R.string.delete);
        ok();
        listed("Plans");
        tap("Plans");
        listed("b.dwg");
    }

    @Test
    public void detailsLabelEachValueAndShowEveryActionToTap() throws Exception {
        serverFile("a.dwg", new byte[]{1});
        makeFolder("Plans");
        listed("Plans", "a.dwg");
        // a folder's row has its own details button
        list().getAdapter().getView(names().indexOf("Plans"), null, list()).findViewById(R.id.imageViewFolderDetail).performClick();
        // A folder's detail screen hides the type and status rows that a file's shows.
        Activity folder = next(home, FileDetailMyCloudActivity.class);
        assertFalse(folder.findViewById(R.id.textViewFileType).isShown());
        assertFalse(folder.findViewById(R.id.textViewFileStatus).isShown());
        menu("a.dwg", R.string.detail);
        Activity detail = next(home, FileDetailMyCloudActivity.class);
        // Each pair is a value view and the label expected at the start of its row, read as the
        // first child of the value's parent.
        int[][] rows = {{R.id.textViewFileSize, R.string.sort_size}, {R.id.textViewFilePath, R.string.lbl_file_location},
                {R.id.textViewFileType, R.string.sort_type}, {R.id.textViewFileTime, R.string.lbl_file_modified},
                {R.id.textViewFileStatus, R.string.lbl_file_status}};
        for (int[] valueAndLabel : rows) {
            ViewGroup row = (ViewGroup) detail.findViewById(valueAndLabel[0]).getParent();
            assertTrue(row.isShown());
            assertEquals(home.getString(valueAndLabel[1]), ((TextView) row.getChildAt(0)).getText().toString());
        }
        // the last action, Delete, is laid out whole on the screen, and a tap on it deletes the file
        AppHost.screenshot(detail, "CloudFileDetail");
        GridView actions = detail.findViewById(R.id.gridViewMenuList);
        // Every action has a laid-out child, so none is cut from the grid.
        assertEquals(actions.getAdapter().getCount(), actions.getChildCount());
        View delete = actions.getChildAt(actions.getChildCount() - 1);
        assertEquals(home.getString(R.string.delete), ((TextView) delete.findViewById(R.id.textViewMenusItem)).getText().toString());
        // A touch on the last action must meet its full height; that tap asks to delete, and ok
        // confirms it.
        assertEquals(delete.getHeight(), AppHost.touch(delete).height());
        AppHost.idle(500);
        ok();
        refreshUntil(() -> names().equals(List.of("Plans")));
    }

    @Test
    public void batchSyncMoveAndDelete() throws Exception {
        serverFile("a.dwg", new byte[]{1});
        serverFile("b.dwg", new byte[]{2});
        serverFile("c.dwg", new byte[]{3});
        makeFolder("Plans");
        // Three files plus the folder.
        waitFor(() -> names().size() == 4);
        editMode();
        // In edit mode a tap selects the row instead of opening it.
        tap("a.dwg");
        tap("b.dwg");
        cloud.findViewById(R.id.buttonOperationSync).performClick();
        // Only the two selected files reach state 1; c.dwg, left out, stays at 0.
        waitFor(() -> item("a.dwg").getFileState() == 1 && item("b.dwg").getFileState() == 1 && item("c.dwg").getFileState() == 0);
        // a folder can't move into itself: that move fails, the others still go
        cloud.findViewById(R.id.checkBoxSelectAll).performClick();
        // Select-all also takes Plans, so the batch includes moving the folder into itself.
        cloud.findViewById(R.id.buttonOperationMove).performClick();
        pick((FileUploadMyCloudActivity) next(home, FileUploadMyCloudActivity.class), "Plans");
        listed("Plans");
        // Edit mode is turned off so the next tap opens Plans rather than selecting it.
        editMode();
        tap("Plans");
        listed("a.dwg", "b.dwg", "c.dwg");
        editMode();
        tap("a.dwg");
        tap("c.dwg");
        cloud.findViewById(R.id.buttonOperationDelete).performClick();
        ok();
        listed("b.dwg");
    }

    @Test
    public void searchFindsNamesInTheCurrentFolder() throws Exception {
        serverFile("ab.dwg", new byte[]{1});
        serverFile("b.dwg", new byte[]{2});
        makeFolder("abc");
        listed("abc", "ab.dwg", "b.dwg");
        cloud.findViewById(R.id.imageViewFileSearch).performClick();
        Activity search = next(home, FileSearchMyCloudActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearchValue)).setText("A");
        search.findViewById(R.id.imageViewFileSearchNow).performClick();
        ListView found = search.findViewById(R.id.appDataShow_ListView);
        waitFor(() -> names(found).equals(List.of("ab.dwg")));
    }

    @Test
    public void shareCodeOpensTheSharedFileAndSavesIt() throws Exception {
        serverFile("a.dwg", new byte[]{1});
        makeFolder("Plans");
        listed("Plans", "a.dwg");
        menu("a.dwg", R.string.share);
        // The share dialog shows its OK button only after the server returns the share.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonShareOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonShareOk).performClick();
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        // The shared text is the EXTRA_TEXT of the intent wrapped by the chooser.
        String text = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // the text arrives through the clipboard, read when the home screen starts
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // A second home screen is started so it reads the clipboard, and it opens the
        // received-share screen.
        Activity again = AppHost.start(new Intent(home, MainActivityHome.class));
        Activity received = next(again, AppTransparentDialogActivity.class);
        ok();
        // OK on that screen leads to the folder picker, which saves the shared file into Plans.
        pick((FileUploadMyCloudActivity) next(received, FileUploadMyCloudActivity.class), "Plans");
        tap("Plans");
        listed("a.dwg");
    }

    @Test
    public void notesSyncWithTheDrawing() throws Exception {
        // another device put a drawing with a text note in the cloud
        String fileId = serverNewFile("a.dwg", new byte[]{1}).getString("id");
        // Notes are posted against the entry's "id", not its refid, and each note's "content" is a
        // JSON string nested inside the JSON body.
        send("/cloud/note/postNotes.json", "application/json", ("{\"data\":{\"userId\":\"" + AppSharedPreferences.getInstance().getUserId()
                + "\",\"fileId\":\"" + fileId + "\",\"notes\":[{\"localId\":\"t1\",\"state\":1,\"type\":0,\"content\":\"{\\\"text\\\":\\\"hi\\\"}\"}]}}").getBytes(StandardCharsets.UTF_8));
        refreshUntil(() -> names().contains("a.dwg"));
        // opening it brings its notes
        String local = downloaded("a.dwg");
        // Downloading the drawing also fetches its one text note.
        List<CADNoteInfo> notes = CADNoteInfoUtils.getCADNoteInfoListAll(local);
        assertEquals(1, notes.size());
        assertEquals("hi", notes.get(0).getContent().getString("text"));
        // a picture note made here goes up with its picture
        File dir = new File(ApplicationStone.getInstance().getCADFileNoteSavePath(local));
        Files.write(new File(dir, "p1.jpg").toPath(), new byte[100]);
        String text = new String(Files.readAllBytes(new File(dir, "note.a").toPath()), StandardCharsets.UTF_8);
        // Dropping the final ']' and appending ",{...}]" adds a second note to the stored array.
        Files.write(new File(dir, "note.a").toPath(), (text.substring(0, text.length() - 1) + ",{\"localId\":\"n1\",\"state\":1,\"type\":2,"
                + "\"content\":\"{\\\"content\\\":[{\\\"path\\\":\\\"p1.jpg\\\"}]}\"}]").getBytes(StandardCharsets.UTF_8));
        // State 11 follows once a local note is changed while the drawing is unchanged.
        refreshUntil(() -> item("a.dwg").getFileState() == 11);
        menu("a.dwg", R.string.sync);
        // Sync sends the changed notes, after which none is left marked modified.
        waitFor(() -> CADNoteInfoUtils.getCADNoteInfoListAllModified(local).isEmpty());
        // Two notes and 100 bytes, the picture, and the copies match again.
        refreshUntil(() -> item("a.dwg").getNoteCount() == 2 && item("a.dwg").getNoteSize() == 100 && item("a.dwg").getFileState() == 1);
    }

    @Test
    public void syncFollowsTheStateOfBothCopies() throws Exception {
        // The refid lets this test change the cloud bytes as another device would.
        String refid = serverFile("a.dwg", new byte[]{1});
        refreshUntil(() -> names().contains("a.dwg"));
        File local = new File(downloaded("a.dwg"));
        // 2: changed here, the sync uploads
        Files.write(local.toPath(), new byte[]{2});
        // A local write alone moves the file to state 2.
        refreshUntil(() -> item("a.dwg").getFileState() == 2);
        menu("a.dwg", R.string.sync);
        // After the sync, the server holds the local bytes.
        waitFor(() -> Arrays.equals(new byte[]{2}, serverBytes(refid)));
        refreshUntil(() -> item("a.dwg").getFileState() == 1);
        // 3: changed in the cloud, the sync downloads
        serverUpload(refid, new byte[]{3});
        // New bytes for the same refid move the file to state 3.
        refreshUntil(() -> item("a.dwg").getFileState() == 3);
        menu("a.dwg", R.string.sync);
        waitFor(() -> local.exists() && Arrays.equals(new byte[]{3}, Files.readAllBytes(local.toPath())));
        refreshUntil(() -> item("a.dwg").getFileState() == 1);
        // 4: changed on both sides, the local copy goes to the conflict folder and the cloud copy is downloaded
        serverUpload(refid, new byte[]{4});
        Files.write(local.toPath(), new byte[]{5});
        // Changes on both sides give state 4.
        refreshUntil(() -> item("a.dwg").getFileState() == 4);
        menu("a.dwg", R.string.sync);
        waitFor(() -> local.exists() && Arrays.equals(new byte[]{4}, Files.readAllBytes(local.toPath())));
        File[] conflicts = new File(ApplicationStone.getInstance().getAppMyCloudPathConflict(AppSharedPreferences.getInstance().getUserId())).listFiles();
        // The conflict folder holds one file with the local bytes, {5}, while the local path now
        // has the cloud's {4}.
        assertEquals(1, conflicts.length);
        assertArrayEquals(new byte[]{5}, Files.readAllBytes(conflicts[0].toPath()));
    }

    @Test
    public void aNameClashSkipsThatFileInABatch() throws Exception {
        String refid = serverFile("a.dwg", new byte[]{1});
        // a.dwg already exists in the cloud; b.dwg does not.
        FileUploadMyCloudActivity upload = uploadScreen("a.dwg", "b.dwg");
        upload.findViewById(R.id.buttonUploadOK).performClick();
        waitFor(upload::isFinishing);
        // Only b.dwg is added, and a.dwg is listed once.
        refreshUntil(() -> names().equals(List.of("a.dwg", "b.dwg")));
        // The clashing upload did not overwrite the cloud's bytes.
        assertArrayEquals(new byte[]{1}, serverBytes(refid));
    }

    @Test
    public void aRefusedUploadShowsWhy() throws Exception {
        String user = AppSharedPreferences.getInstance().getUserId();
        FileUploadMyCloudActivity upload = uploadScreen("a.dwg");
        try {
            // 415 storage full, 417 file too large, 416 frozen
            AppServerCloud.setLimits(3, 1000);
            // With 3 bytes of storage, the 5-byte a.dwg does not fit.
            upload.findViewById(R.id.buttonUploadOK).performClick();
            waitFor(() -> home.getString(R.string.account_user_storage_notenough).equals(ShadowToast.getTextOfLatestToast()));
            // A 3-byte file limit refuses the same 5-byte file, this time with a dialog.
            AppServerCloud.setLimits(1000, 3);
            upload.findViewById(R.id.buttonUploadOK).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("can't be uploaded"));
            AppServerCloud.setLimits(1000, 1000);
            // With the limits restored, only the frozen account refuses the upload.
            AppServerCloud.setFrozen(user, true);
            upload.findViewById(R.id.buttonUploadOK).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewTitle) != null
                    && home.getString(R.string.account_user_storage_freezing).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewTitle)).getText().toString()));
            // None of the three refused uploads stored any bytes.
            assertEquals(0, AppServerCloud.usedBytes(user));
        } finally {
            // 500L << 20 is 524,288,000 bytes and 50L << 20 is 52,428,800, the values put back for
            // later tests.
            AppServerCloud.setLimits(500L << 20, 50L << 20);
        }
    }

    @Test
    public void unpackOpensAnArchiveNotYetDownloaded() throws Exception {
        // The archive exists only in the cloud, so unpack must fetch it first.
        serverFile("a.zip", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        refreshUntil(() -> names().contains("a.zip"));
        Activity detail = detail("a.zip", R.string.file_unpack);
        // The test passes once the archive screen is started.
        next(detail, ZipFilesActivity.class);
    }
}
