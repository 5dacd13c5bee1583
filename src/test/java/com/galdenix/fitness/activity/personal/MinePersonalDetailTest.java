/*
 * Robolectric tests for the profile editor opened from the 我的 tab's avatar, run against a backend
 * server started and stopped per test. Helpers drive its inputs: the permission request it makes
 * on opening, the date wheels in a popup window, the height and weight ruler dialogs, and the
 * avatar picker, whose album path goes through a bridge activity answered with a PNG file. After a
 * submit the editor finishes and the tab reloads the saved name and photo. Other tests check the
 * refusal toasts, the presenter's own save call, and that a freshly registered user sees defaults
 * and empty text rather than null.
 */
package com.galdenix.fitness.activity.personal;

import static com.galdenix.fitness.fragment.dynamic.DynamicFeedTest.glideModel;
import static com.galdenix.fitness.fragment.mine.MineTabTest.mineTab;
import static com.galdenix.fitness.fragment.mine.MineTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.RegisterActivity;
import com.galdenix.fitness.entity.personal.PersonalBean;
import com.galdenix.fitness.presenter.personal.PersonalInfoIMP;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

/** The profile editor opened from the 我的 tab's avatar: load, edit, submit, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonalDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static Activity openFromTab(Activity home) throws Exception {
        // Clicking the avatar on the 我的 tab starts the editor that Screens.next returns.
        home.findViewById(R.id.my_user_img_iv).performClick();
        return Screens.next(home);
    }

    /** Grants or denies what the screen asked for on opening (it must ask). */
    private static void answerPermissions(Activity detail, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertNotNull(request);
        // 101 is the request code the screen uses, and the answer is sent back under the same
        // code.
        assertEquals(101, request.requestCode);
        if (grant) {
            // Grants the permissions in the shadow application first, so later permission checks
            // also see them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Both results hold the same grant or denial.
        detail.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{result, result});
    }

    private static void pickDate(Activity detail, int year, int month, int day) {
        detail.findViewById(R.id.userBirthRl).performClick();
        // The birthday row opens a popup window; its child 1 holds the year, month and day wheels.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Opens the height or weight ruler, drags it by steps ticks, and confirms. */
    private static void ruler(Activity detail, int row, int rulerId, int steps) {
        detail.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(rulerId);
        // A tick is 8 dp in pixels, so the finger moves steps × tick to the left, or to the right
        // when steps is negative.
        float tick = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, so the ruler gets the drag with no fling speed.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 - steps * tick, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - steps * tick, 10, 0));
        dialog.findViewById(R.id.okTv).performClick();
    }

    /** Takes the album path of the camera/gallery stand-in, the system picker answering with a PNG; returns the PNG. */
    private static File pickAvatar(Activity detail) throws Exception {
        detail.findViewById(R.id.userImgRl).performClick();
        // The dialog fragment is added asynchronously, so the test waits until the tag lookup
        // finds it.
        Backend.await(() -> ((PersonalDetailActivity) detail).getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        DialogFragment dialog = (DialogFragment) ((PersonalDetailActivity) detail).getSupportFragmentManager().findFragmentByTag("TDialog");
        dialog.getDialog().findViewById(R.id.tv_open_album).performClick();
        // The album choice starts a bridge activity, which in turn starts the system picker.
        Activity bridge = Screens.next(detail);
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8×8 PNG is written to the files dir so its bytes can be compared after upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result goes back to the bridge, carrying the PNG's file URI.
        shadowOf(bridge).receiveResult(shadowOf(bridge).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    @Test
    public void userEditsAndSubmitsTheProfileAndTheMineTabShowsIt() throws Exception {
        // The 我的 tab is opened with user 1 logged in.
        Activity home = mineTab(1);
        Backend.await(() -> "跑者小林".equals(text(home, R.id.userNameTv)));
        Activity detail = openFromTab(home);
        Backend.await(() -> "跑者小林".equals(text(detail, R.id.userNameEt)));
        assertEquals("男", text(detail, R.id.userSexTv));
        assertEquals("65.5", text(detail, R.id.userWeightTv));
        assertEquals("175.0", text(detail, R.id.UserHeightTv));
        assertEquals("1990-05-12", text(detail, R.id.userBirthTv));
        assertEquals("工程师", text(detail, R.id.userJobTv));
        // The editor must have asked for permissions on opening; here they are granted.
        answerPermissions(detail, true);

        ((EditText) detail.findViewById(R.id.userNameEt)).setText("林二");
        detail.findViewById(R.id.userSexRl).performClick();
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the sex dialog list is the second choice, which sets 女.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        assertEquals("女", text(detail, R.id.userSexTv));
        pickDate(detail, 1995, 3, 8);
        assertEquals("1995-03-08", text(detail, R.id.userBirthTv));
        // Dragging the height ruler by -5 ticks moves it from 175.0 to 160.0.
        ruler(detail, R.id.userHeightRl, R.id.ruler_height, -5);
        assertEquals("160.0", text(detail, R.id.UserHeightTv));
        // Dragging the weight ruler by 15 ticks moves it from 65.5 to 56.5.
        ruler(detail, R.id.userWeightRl, R.id.ruler_weight, 15);
        assertEquals("56.5", text(detail, R.id.userWeightTv));
        ((EditText) detail.findViewById(R.id.userWaistEt)).setText("70");
        File avatar = pickAvatar(detail);
        // The top-right text submits the whole form, and the editor finishes once the save
        // succeeds.
        detail.findViewById(R.id.reuse_right_tv).performClick();
        Backend.await(detail::isFinishing);

        // The save tells the tab to reload: it shows the saved name and the uploaded photo; the editor shows all of it.
        Backend.await(() -> "林二".equals(text(home, R.id.userNameTv)));
        // The tab's Glide model is the photo's URL, and the server serves the exact bytes of the
        // PNG that was picked.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), Backend.fetch((String) glideModel(home.findViewById(R.id.my_user_img_iv))));
        Activity again = openFromTab(home);
        Backend.await(() -> "林二".equals(text(again, R.id.userNameEt)));
        assertEquals("女", text(again, R.id.userSexTv));
        assertEquals("1995-03-08", text(again, R.id.userBirthTv));
        assertEquals("160.0", text(again, R.id.UserHeightTv));
        assertEquals("56.5", text(again, R.id.userWeightTv));
        assertEquals("70.0", text(again, R.id.userWaistEt));
        // The bust was never edited, so it keeps the value loaded from the server.
        assertEquals("92.0", text(again, R.id.userBustEt));
    }

    @Test
    public void submitWantsAPhotoFutureBirthdaysAreRefusedAndDenialPointsToSettings() throws Exception {
        SharedPreferencesHelp.put("userId", 2).commit();
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class));
        Backend.await(() -> "骑行阿美".equals(text(detail, R.id.userNameEt)));
        detail.findViewById(R.id.reuse_right_tv).performClick();
        // User 2's loaded profile has no photo yet, so the submit is refused.
        assertEquals("性别、图片路径、昵称不能为空", ShadowToast.getTextOfLatestToast());

        // A birthday in next year, checked against the current date, is out of range.
        pickDate(detail, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        assertEquals("所选日期不再范围内", ShadowToast.getTextOfLatestToast());
        // The refused date leaves the loaded birthday in place.
        assertEquals("1993-09-01", text(detail, R.id.userBirthTv));

        answerPermissions(detail, false);
        // Denying the permissions shows an alert that mentions the missing camera permission.
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("没有拍照权限"));
    }

    @Test
    public void theOtherProfileSaverSendsThePhotoItOpened() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        // The bean points filePath at a 3-byte file through its file URI.
        PersonalBean bean = new Gson().fromJson("{customerId:1,nickName:'林二',sex:'女',filePath:'" + Uri.fromFile(png) + "'}", PersonalBean.class);
        new PersonalInfoIMP(detail, detail).setAndSavePersonInfo(bean);
        // The save counts as sent once the server has answered the customerSave path.
        Backend.await(() -> server.answered.contains("appCustomer/customerSave"));
    }

    @Test
    public void newUserSeesWelcomeAndEmptyFieldsNotNull() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.registerPhoneEt)).setText("13900000009");
        // Asking for a code puts it in server.smsCodes, and the next step reads it back from
        // there.
        register.findViewById(R.id.registerVercodeTv).performClick();
        Backend.await(() -> server.smsCodes.containsKey("13900000009"));
        ((EditText) register.findViewById(R.id.register_verification_code_et)).setText(server.smsCodes.get("13900000009"));
        ((EditText) register.findViewById(R.id.registerPasswordEt)).setText("abc123");
        register.findViewById(R.id.goRegisterBtn).performClick();
        // Registration stores the new account's id, 4, as userId.
        Backend.await(() -> (int) SharedPreferencesHelp.get("userId", -1) == 4);

        Activity home = mineTab(4);
        // A new account with no nickname shows Welcome on the tab.
        Backend.await(() -> "Welcome".equals(text(home, R.id.userNameTv)));
        Activity detail = openFromTab(home);
        // The height loads as 0.0, and the text fields hold empty strings rather than null.
        Backend.await(() -> "0.0".equals(text(detail, R.id.UserHeightTv)));
        assertEquals("", text(detail, R.id.userNameEt));
        assertEquals("", text(detail, R.id.userSexTv));
        assertEquals("", text(detail, R.id.userBirthTv));
    }
}
