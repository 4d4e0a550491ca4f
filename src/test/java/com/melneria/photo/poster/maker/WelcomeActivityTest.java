/*
 * Checks the welcome screen's two buttons and their storage permission flow. With read and write
 * granted, create opens the template pager and view opens the saved album. Without them, a tap
 * requests permissions with code 112 and the answer decides: both granted goes on to the pager,
 * any denied shows a dialog. When a rationale is due, a dialog shows whose settings button opens
 * the app's details settings and closes it.
 */
package com.melneria.photo.poster.maker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.melneria.photo.poster.maker.pager.ViewPagerStyle1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity with no
     * grants.
     */
    private final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedButtonsOpenTheirScreens() {
        shadowOf(activity).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ImageView create = activity.findViewById(R.id.createButton);
        assertNotNull(create.getDrawable());
        create.performClick();
        assertEquals(ViewPagerStyle1Activity.class.getName(), nextScreen());
        activity.findViewById(R.id.viewButton).performClick();
        assertEquals(ViewSavedPageActivity.class.getName(), nextScreen());
    }

    @Test
    public void notGrantedAsksThenAnswerDecides() {
        // Without grants, the click requests permissions instead of opening a screen.
        activity.findViewById(R.id.createButton).performClick();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] asked = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ViewPagerStyle1Activity.class.getName(), nextScreen());

        // One denial out of the two is enough to show the dialog.
        activity.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only dismisses the dialog.
        dialog.findViewById(R.id.btn_permission_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rationaleDueShowsDialogWhoseSettingsOpensAppSettings() {
        // The rationale is set for the write permission only.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.viewButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}
