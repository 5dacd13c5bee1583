/*
 * Follows a review of user 1's 待评价 good through the publish screen. It covers the empty-text
 * toast, the storage and camera permissions denied and then granted, a photo picked through the
 * album screen, and sending text, rating and photo. The test then expects one fewer 待评价 row. It
 * also expects the good's comment screen to show the text and to serve back the photo's exact
 * bytes. A second test calls the comment presenter directly and looks for its comment in the
 * server's merchandiseComments table. orders comes from PurchaseOrderTest and also stores the user
 * id.
 */
package com.galdenix.fitness.activity.shop.publish;

import static com.galdenix.fitness.activity.shop.cart.CartTest.text;
import static com.galdenix.fitness.activity.shop.purchase.PurchaseOrderTest.orders;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.CommentActivity;
import com.galdenix.fitness.presenter.shop.publish.ShopCommentIMP;
import com.galdenix.fitness.server.BackendServer;
import com.timmy.tdialog.TDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Writing a review (PublishShowActivity, opened by a good's 评价 button in the 待评价 list) of user 1. */
@RunWith(RobolectricTestRunner.class)
public class PublishShowTest {
    /**
     * These are the permissions the add-photo button requests, in request order. The same array is
     * passed back with the granted or denied results.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the photo dialog among the screen's fragments, or null. Requiring a view skips a
     * dialog that is not laid out yet, so callers poll until the result is not null.
     */
    private static TDialog photoDialog(AppCompatActivity publish) {
        for (Fragment fragment : publish.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TDialog && fragment.getView() != null) {
                return (TDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void reviewWithAPhotoIsKeptAndTheGoodLeavesTheReviews() throws Exception {
        ListView review = orders(1, "待评价", 2);
        // orders waits only for the adapter count, so this waits for the two child views too.
        Backend.await(() -> review.getChildCount() == 2);
        review.getChildAt(0).findViewById(R.id.comment).performClick();
        AppCompatActivity publish = (AppCompatActivity) Screens.next((Activity) review.getContext());
        assertEquals("乳清蛋白粉 尺寸：2磅 颜色：巧克力味", text(publish.getWindow().getDecorView(), R.id.commentCommodityNameTv) + " "
                + text(publish.getWindow().getDecorView(), R.id.commentCommodityvColorTv).trim());
        // Sending with no content only shows a toast.
        publish.findViewById(R.id.send).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.addcommentImgTv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(publish).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // Answering that both permissions are denied shows the refusal toast. The second answer,
        // given after the application holds both permissions, opens the photo dialog instead.
        publish.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了「图片选择」所需要的相关权限!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        publish.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Backend.await(() -> photoDialog(publish) != null);
        photoDialog(publish).getView().findViewById(R.id.tv_open_album).performClick();

        // The album choice starts a screen, which is started in turn so that it can ask for a
        // result. The result carries the photo file's URI back.
        Activity gallery = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File photo = File.createTempFile("photo", ".png");
        // The file holds only the first four bytes of the PNG signature. That is enough because
        // the test compares bytes and never decodes an image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // One child in photo_ll means the picked photo was added.
        Backend.await(() -> ((LinearLayout) publish.findViewById(R.id.photo_ll)).getChildCount() == 1);

        ((EditText) publish.findViewById(R.id.commentCommodityvContentEt)).setText("口感不错，溶解很快。");
        ((RatingBar) publish.findViewById(R.id.commentCommoditySatisfiedRb)).setRating(4);
        publish.findViewById(R.id.send).performClick();
        // Success is shown by the save path being answered, the screen finishing and the 评价成功
        // toast. The 待评价 list then drops from two rows to one.
        Backend.await(() -> server.answered.contains("appMerchandiseComments/merchandiseCommentSave"));
        Backend.await(publish::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        orders(1, "待评价", 1);

        // The comment screen for merchandise 4 lists the one new comment. Its photo grid has one
        // URL, and the backend serves that URL back with the bytes written above.
        Activity comments = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("merchandiseId", 4));
        ListView list = comments.findViewById(R.id.listview);
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("全部评论(1)", text(comments.getWindow().getDecorView(), R.id.title));
        assertEquals("口感不错，溶解很快。", text(list.getChildAt(0), R.id.content));
        GridView photos = list.getChildAt(0).findViewById(R.id.gridview);
        assertEquals(1, photos.getAdapter().getCount());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.fetch((String) photos.getAdapter().getItem(0)));
    }

    @Test
    public void commentPresenterSendsThePhotoItselfAndReadsTheAnswer() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 6});
        // The presenter gets a null view and the File itself, so this checks only that the file's
        // bytes reach the server.
        new ShopCommentIMP(null).merchandiseCommentSave(1, 2, 5, "颜色正，尺码准。", photo, 6, "5.0", "4.0", "5.0");
        // One log entry under this tag is taken as the sign that the answer was read. The table is
        // read only after that.
        Backend.await(() -> ShadowLog.getLogsForTag("111111").size() == 1);
        // Scans the kept comments for this text; its photoUrls must fetch back the same bytes. If
        // no comment matches, the loop ends and the test fails.
        for (Map<String, Object> comment : server.table("merchandiseComments")) {
            if ("颜色正，尺码准。".equals(comment.get("comment"))) {
                assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.fetch((String) comment.get("photoUrls")));
                return;
            }
        }
        throw new AssertionError("no comment kept");
    }
}
