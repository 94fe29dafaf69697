/*
 * Robolectric tests that drive the settings screen, opened from the home side menu and from the
 * drawing screen's top menu. Each test changes controls, closes the screen with back, opens a
 * fresh one and checks that the new values come back, so they must have been stored rather than
 * only held in the view. shown() reads every popup value, the background radio group and every
 * switch into one list whose order matches POPUP_VALUES and SWITCHES, so lists from different
 * openings can be compared index by index. setUp gives each test a new home activity to start
 * from.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountLoginActivity;
import com.stone.app.ui.activity.AppSettingActivity;
import com.stone.app.ui.activity.AppSettingChildAccuracyActivity;
import com.stone.app.ui.activity.AppSettingChildActivity;
import com.stone.app.ui.activity.ClearCacheActivity;
import com.stone.app.ui.activity.FontsManageActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.widget.CustomSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the side menu and from the drawing screen: each choice is kept and read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * POPUP_ROWS and POPUP_VALUES are parallel: clicking row i opens the popup whose current
     * choice is shown in value view i. The loop in choicesAreStoredAndShownAgainOnReopen needs
     * this, because it passes before.get(i) as the current value of row i.
     */
    private static final int[] POPUP_ROWS = {R.id.viewOpenMode, R.id.viewDrawingVersion, R.id.viewZoomSize, R.id.viewZoomPosition};
    private static final int[] POPUP_VALUES = {R.id.textViewOpenModeNow, R.id.textViewDrawingVersionNow, R.id.textViewZoomSizeNow, R.id.textViewZoomPositionNow};
    /**
     * The order here fixes list positions in shown(): the four popup texts take indices 0 to 3 and
     * the radio id takes index 4, so the eight switches take indices 5 to 12, for 13 values in
     * all.
     */
    private static final int[] SWITCHES = {R.id.customSwitchButtonFontsLost, R.id.customSwitchButtonCmdPanel,
            R.id.customSwitchButtonSimulationMouse, R.id.customSwitchButtonObjectSnapTracking, R.id.customSwitchButtonPolarAxisTracking,
            R.id.customSwitchButtonMeasureIgnoreZ, R.id.customSwitchButtonQuickCommand, R.id.customSwitchButtonKeepScreenOn};

    private MainActivityHome home;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        home = AppHost.startHome();
    }

    /**
     * Used both to open the screen and to reopen it after close(), so each reopen reads its values
     * from a new activity instance.
     */
    private Activity openFromSideMenu() throws Exception {
        home.findViewById(R.id.viewMenusSetting).performClick();
        return AppHost.next(home, 1);
    }

    /**
     * Fails the test right here if back does not finish the screen. Reopen checks only run after
     * this has passed.
     */
    private static void close(Activity activity) throws Exception {
        activity.onBackPressed();
        AppHost.idle(100);
        assertTrue(activity.isFinishing());
    }

    /**
     * Holds mixed types: four Strings, one Integer checked-button id and eight Booleans.
     * List.equals compares them element by element with equals, so the whole snapshot can be
     * checked with one assertEquals.
     */
    private static List<Object> shown(Activity settings) {
        List<Object> values = new ArrayList<>();
        for (int id : POPUP_VALUES) {
            values.add(((TextView) settings.findViewById(id)).getText().toString());
        }
        values.add(((RadioGroup) settings.findViewById(R.id.radioGroupBackgroundColor)).getCheckedRadioButtonId());
        for (int id : SWITCHES) {
            values.add(((CustomSwitchButton) settings.findViewById(id)).getIsOn());
        }
        return values;
    }

    /** Picks the popup's last entry, or its first when the last is the current one. */
    private static void pickOtherInPopup(Object current) {
        // Reads the popup most recently shown in the application, so this must run straight after
        // the click that opens it.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewDataShow);
        int last = list.getCount() - 1;
        // Example: entries "A","B","C" with current "C" give last = 2, the item at 2 equals
        // current, so index 0 is clicked; with current "A" index 2 is clicked. A one-entry popup
        // gives 0 either way, so it needs at least two entries to change anything.
        list.performItemClick(null, current.equals(list.getItemAtPosition(last)) ? 0 : last, 0);
    }

    /**
     * Runs under the simplified Chinese locale, so the label check below covers those resources.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void choicesAreStoredAndShownAgainOnReopen() throws Exception {
        Activity settings = openFromSideMenu();
        List<Object> before = shown(settings);
        // each switch stands in one row with its label
        for (int id : SWITCHES) {
            // Each switch's parent row must have a non-empty TextView as its first child.
            ViewGroup row = (ViewGroup) settings.findViewById(id).getParent();
            assertTrue(row.getChildAt(0) instanceof TextView && ((TextView) row.getChildAt(0)).getText().length() > 0);
        }
        for (int i = 0; i < POPUP_ROWS.length; i++) {
            settings.findViewById(POPUP_ROWS[i]).performClick();
            pickOtherInPopup(before.get(i));
        }
        // This counts as a change at index 4 only if bg colour 2 was not already the checked
        // button.
        settings.findViewById(R.id.radioButtonBgColor2).performClick();
        for (int id : SWITCHES) {
            // One click per switch flips it, so every Boolean in changed should be the opposite of
            // before.
            settings.findViewById(id).performClick();
        }
        List<Object> changed = shown(settings);
        // All 13 positions must differ. One control that ignores its click fails the test even if
        // the others are stored.
        for (int i = 0; i < before.size(); i++) {
            assertNotEquals(before.get(i), changed.get(i));
        }
        close(settings);
        settings = openFromSideMenu();
        // A fresh screen that shows exactly the changed values proves they were stored.
        assertEquals(changed, shown(settings));

        for (int id : new int[]{R.id.viewFontsManage, R.id.viewClearCache}) {
            assertTrue(settings.findViewById(id).isShown());
            // Both are clicked before any intent is read.
            settings.findViewById(id).performClick();
        }
        // Clear cache was clicked last but is read first, so these asserts expect
        // getNextStartedActivity to give the most recent start first.
        assertEquals(ClearCacheActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FontsManageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void snapModesAreKeptAndNeedSnapOn() throws Exception {
        // Snap modes are checked first while the object snap switch is still on. The isEnabled
        // check further down only holds if the switch starts on.
        Activity settings = openFromSideMenu();
        settings.findViewById(R.id.viewObjectSnapMode).performClick();
        Activity modes = AppHost.next(settings, 1);
        assertTrue(modes instanceof AppSettingChildActivity);
        ListView list = modes.findViewById(R.id.listViewSettingChild);
        // Remembers the first mode's state, so the test works whichever default is stored.
        boolean endpoint = list.isItemChecked(0);
        // Passes the real child view, so the list must already be laid out with at least one
        // child.
        list.performItemClick(list.getChildAt(0), 0, 0);
        close(modes);
        settings.findViewById(R.id.viewObjectSnapMode).performClick();
        // Settings stays open, so the mode list is reopened from it rather than from the side
        // menu.
        list = AppHost.next(settings, 1).findViewById(R.id.listViewSettingChild);
        assertEquals(!endpoint, list.isItemChecked(0));

        settings.findViewById(R.id.customSwitchButtonObjectSnap).performClick();
        // Turning snap off disables the snap mode row on the same screen.
        assertFalse(settings.findViewById(R.id.viewObjectSnapMode).isEnabled());
        close(settings);
        // The switch's off state must also survive closing and reopening.
        assertFalse(((CustomSwitchButton) openFromSideMenu().findViewById(R.id.customSwitchButtonObjectSnap)).getIsOn());
    }

    @Test
    public void fromTheDrawingScreenPrivilegedChoicesAreKept() throws Exception {
        home.findViewById(R.id.viewMiddleNew).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewFileAdd).performClick();
        // The new file's drawing screen is started from home. The settings entry then comes from
        // that screen's top menu popup.
        Activity drawing = AppHost.next(home, 1);
        drawing.findViewById(R.id.viewTopMenusShow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewMenusSetting).performClick();
        Activity settings = AppHost.next(drawing, 1);
        // Only this path sets EXTRA_SCREEN_MODE to true, and it is the path that shows the
        // privileged rows used below.
        assertTrue(settings.getIntent().getBooleanExtra(AppSettingActivity.EXTRA_SCREEN_MODE, false));

        // without the privilege, auto record stays off and the login page opens
        CustomSwitchButton autoRecord = settings.findViewById(R.id.customSwitchButtonAutoRecord);
        autoRecord.performClick();
        // Clicking the switch without privileges leaves it off. A login screen is started instead.
        assertFalse(autoRecord.getIsOn());
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        List<AppFunctionPoint> privileges = new ArrayList<>();
        // One function point per privileged row used below. Each is valid from one minute before
        // now (60000 ms) until one day after (86400000 ms), so the current time lies inside every
        // window.
        for (String code : new String[]{"mcv_drawing_dimension_settings", "mcv_drawing_precision_setting", "mcv_drawing_measure_result"}) {
            AppFunctionPoint point = new AppFunctionPoint();
            point.setCodes(code);
            point.setStart_date(System.currentTimeMillis() - 60000);
            point.setEnd_date(System.currentTimeMillis() + 86400000);
            point.setRequest_date(System.currentTimeMillis());
            privileges.add(point);
        }
        // Stored before the second click, so the same switch instance now reads the new
        // privileges.
        AppSharedPreferences.getInstance().setUserFunctionPoint(privileges);
        autoRecord.performClick();
        // The effect is checked on the application-wide value, not on the switch view.
        assertTrue(ApplicationStone.getInstance().getMeasureAutoRecord());

        settings.findViewById(R.id.viewDimensionStyle).performClick();
        // Lets the dialog appear before getLatestDialog is read.
        AppHost.idle(100);
        EditText scale = ShadowDialog.getLatestDialog().findViewById(R.id.editTextDimensionsScale);
        // With nothing stored, the scale shows "1.0".
        assertEquals("1.0", scale.getText().toString());
        scale.setText("2.5");
        // The same latest dialog is submitted, and a new one is opened to read the stored "2.5".
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDimensionsSubmit).performClick();
        settings.findViewById(R.id.viewDimensionStyle).performClick();
        AppHost.idle(100);
        assertEquals("2.5", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextDimensionsScale)).getText().toString());

        settings.findViewById(R.id.viewDrawingAccuracy).performClick();
        Activity accuracy = AppHost.next(settings, 1);
        assertTrue(accuracy instanceof AppSettingChildAccuracyActivity);
        ((ListView) accuracy.findViewById(R.id.listViewSettingChild)).performItemClick(null, 2, 0);
        close(accuracy);
        settings.findViewById(R.id.viewDrawingAccuracy).performClick();
        // The reopened accuracy list must have index 2 checked, read back from storage.
        assertEquals(2, ((ListView) AppHost.next(settings, 1).findViewById(R.id.listViewSettingChild)).getCheckedItemPosition());
    }
}
