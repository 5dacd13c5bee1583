/*
 * Runs the post detail screen, opened with an id extra, against a backend started fresh for each
 * test. Comments are read from the RecyclerView's adapter, and posts and replies go through the
 * input field's send action. Results are checked on the screen and, for praise, on the server.
 * Several tests wait for load-more to pull the second page of comments first. One test swaps in a
 * backend that delays the first comment page, to check that a comment sent during the wait appears
 * once. The last test calls the presenter with a callback in place of the screen.
 */
package com.galdenix.fitness.activity.dynamic;

import static com.galdenix.fitness.fragment.dynamic.DynamicFeedTest.post;
import static com.galdenix.fitness.fragment.dynamic.DynamicFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail.MapBean.PageInfoBean.ListBean;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.presenter.dynamic.DynamicIMP;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** DynamicDetailActivity (extra id, as the feed pages give it): the post, its comments, follow, comment, reply, praise. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /**
     * Replaced per test. One test stops it and starts a subclass in its place.
     */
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
     * Each call builds a new activity, so a second call shows what the server now holds.
     */
    private static Activity detail(int id) throws Exception {
        return Screens.start(new Intent().setClassName("com.galdenix.fitness", DynamicDetailActivity.class.getName())
                .putExtra("id", id));
    }

    /**
     * Trimmed, so padding around a value does not matter and an emptied field reads "".
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    @SuppressWarnings("unchecked")
    private static List<ListBean> comments(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.dynamic_detail_comment_rv_list);
        return ((BaseQuickAdapter<ListBean, ?>) list.getAdapter()).getData();
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for a row not laid out yet. The tests
     * therefore call `settle` after the list fills.
     */
    private static View commentView(Activity detail, int position, int id) {
        RecyclerView list = detail.findViewById(R.id.dynamic_detail_comment_rv_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The comments of a post as the server keeps them (page 1, up to 20). */
    private static JsonObject serverComment(int themeId, int position) throws Exception {
        return post("appThemeComments/findThemeCommentsByPage", "id", themeId, "pageNum", 1, "pageSize", 20)
                .getAsJsonObject("map").getAsJsonObject("pageInfo").getAsJsonArray("list").get(position).getAsJsonObject();
    }

    /**
     * Fires the keyboard's send action, the only way these tests submit a comment or reply.
     */
    private static void send(Activity detail, String text) {
        EditText content = detail.findViewById(R.id.content);
        content.setText(text);
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void showsThePostWithItsCommentsAndFollowsOrUnfollowsTheAuthor() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity detail = detail(2);
        // The count header shows the total from the server even before load-more has fetched the
        // rest.
        Backend.await(() -> text(detail, R.id.comment_sum).equals("7 全部评论"));
        assertEquals("汾河骑行", text(detail, R.id.reuse_top_tv));
        assertEquals("骑行阿美", text(detail, R.id.dynamic_detail_user_head_name));
        assertEquals("沿汾河骑行三十公里。", text(detail, R.id.dynamic_detail_user_brief_content));
        assertEquals("太原市", text(detail, R.id.dynamic_detail_user_location));
        assertEquals("2026-12-12 16:00:00", text(detail, R.id.dynamic_detail_user_edit_date));
        assertEquals("30", text(detail, R.id.dynamic_detail_comment_like_count));
        // Five comments a page, newest first; the list shows them all, so the last row loads the rest.
        Backend.await(() -> comments(detail).size() == 7);
        settle();
        assertEquals("已收藏", ((TextView) commentView(detail, 0, R.id.dynamic_comment_user_content)).getText().toString());
        assertEquals("谢谢，下次一起", ((TextView) commentView(detail, 6, R.id.reply)).getText().toString());
        // Row 5 has no publisher reply, so its reply view is gone, not blank.
        assertEquals(View.GONE, commentView(detail, 5, R.id.reply).getVisibility());

        // Unfollowing and following again are each checked on a newly opened screen, so the state
        // must come from the server, not from the button.
        assertEquals("已关注", text(detail, R.id.dynamic_detail_user_follow_btn));
        detail.findViewById(R.id.dynamic_detail_user_follow_btn).performClick();
        Backend.await(() -> text(detail, R.id.dynamic_detail_user_follow_btn).equals("关注"));
        Activity again = detail(2);
        Backend.await(() -> text(again, R.id.comment_sum).equals("7 全部评论"));
        assertEquals("关注", text(again, R.id.dynamic_detail_user_follow_btn));
        again.findViewById(R.id.dynamic_detail_user_follow_btn).performClick();
        Backend.await(() -> text(again, R.id.dynamic_detail_user_follow_btn).equals("已关注"));

        // Tapping the author's avatar opens the personal page with the author's id 2.
        again.findViewById(R.id.dynamic_detail_user_head_iv).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(DynamicPersonalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void aCommentIsSavedAndShownAndAnEmptyOneRefused() throws Exception {
        SharedPreferencesHelp.put("userId", 3).commit();
        Activity detail = detail(1);
        Backend.await(() -> text(detail, R.id.comment_sum).equals("1 全部评论"));
        detail.findViewById(R.id.content).performClick();
        // Two spaces count as empty: a toast refuses them and nothing is posted.
        send(detail, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        send(detail, "一起跑");
        // The screen empties the field and shows the comment with the new count.
        Backend.await(() -> text(detail, R.id.comment_sum).equals("2 全部评论") && comments(detail).size() == 2);
        assertEquals("", text(detail, R.id.content));
        assertEquals("健身老王 一起跑", comments(detail).get(0).getCustomerName() + " " + comments(detail).get(0).getContent());
    }

    @Test
    public void aCommentSentWhileTheFirstPageIsLateShowsWithTheOldOneOnceEach() throws Exception {
        // The default backend is stopped first, so only the delaying one answers.
        server.stop();
        // The page of comments that the list asks for on opening is answered 1.5 s late, as on a slow network.
        server = Backend.start(new BackendServer() {
            private final AtomicBoolean late = new AtomicBoolean();

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = super.dispatch(request);
                // `getAndSet` lets only the first comment-page request be held back. The reload
                // after the comment is answered at once.
                if (request.getRequestLine().contains("findThemeCommentsByPage") && !late.getAndSet(true)) {
                    response.setBodyDelay(1500, TimeUnit.MILLISECONDS);
                }
                return response;
            }
        });
        SharedPreferencesHelp.put("userId", 3).commit();
        Activity detail = detail(1);
        // The comment is sent once the backend lists the first page request as answered, while
        // that page's body is still held back.
        Backend.await(() -> server.answered.contains("appThemeComments/findThemeCommentsByPage"));
        detail.findViewById(R.id.content).performClick();
        send(detail, "一起跑");
        Backend.await(() -> text(detail, R.id.comment_sum).equals("2 全部评论"));
        // Both pages, the late one and the one asked after the reload, have reached the app.
        Backend.await(() -> ShadowLog.getLogsForTag("commentmore").size() == 2);
        List<String> rows = new ArrayList<>();
        for (ListBean comment : comments(detail)) {
            rows.add(comment.getCustomerName() + ": " + comment.getContent());
        }
        // Each comment appears exactly once, newest first, whichever page came last.
        assertEquals(Arrays.asList("健身老王: 一起跑", "骑行阿美: 配速很稳"), rows);
    }

    @Test
    public void aReplyGoesToTheTappedCommentAfterMorePagesLoaded() throws Exception {
        // User 2 is the post's author, replying to a comment on their own post.
        SharedPreferencesHelp.put("userId", 2).commit();
        Activity detail = detail(2);
        Backend.await(() -> comments(detail).size() == 7);
        settle();
        // Row 5 came with the second page: the comment "三十公里用了多久？".
        commentView(detail, 5, R.id.dynamic_comment_parent_user_apply).performClick();
        send(detail, "两个小时");
        // The screen reloads and shows the reply under that comment.
        Backend.await(() -> comments(detail).size() == 7 && "两个小时".equals(comments(detail).get(5).getPublisherReply()));
        assertEquals("三十公里用了多久？", comments(detail).get(5).getContent());
        assertEquals("", text(detail, R.id.content));
    }

    @Test
    public void aTapOnACommentsCountPraisesIt() throws Exception {
        SharedPreferencesHelp.put("userId", 1).commit();
        Activity detail = detail(2);
        Backend.await(() -> comments(detail).size() == 7);
        settle();
        // Row 6 starts at three praises. The tap must show four and store four on the server.
        assertEquals("3", ((TextView) commentView(detail, 6, R.id.dynamic_comment_parent_user_like_count)).getText().toString());
        commentView(detail, 6, R.id.dynamic_comment_parent_user_like_count).performClick();
        Backend.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals("4", ((TextView) commentView(detail, 6, R.id.dynamic_comment_parent_user_like_count)).getText().toString());
        assertEquals(4, serverComment(2, 6).get("praiseNo").getAsInt());
    }

    @Test
    public void oneTapOnTheFieldThenSendPostsTheComment() throws Exception {
        SharedPreferencesHelp.put("userId", 3).commit();
        Activity detail = detail(1);
        Backend.await(() -> text(detail, R.id.comment_sum).equals("1 全部评论"));
        // A finger's tap on the field, which is not focused yet: it only takes the focus.
        View field = detail.findViewById(R.id.content);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same spot make one tap on an unfocused field. The comment must still
        // go out on send.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        send(detail, "一起跑");
        Backend.await(() -> text(detail, R.id.comment_sum).equals("2 全部评论"));
    }

    @Test
    public void aFurtherPageOfCommentsGoesToTheView() throws Exception {
        List<DynamicCommentMoreBean.MapBean> pages = new ArrayList<>();
        // The presenter gets a callback instead of the screen. Asked for the further page of post
        // 2's comments, the callback must get two, and no error toast may show.
        new DynamicIMP(pages::add).getMoreCommentData(2, 2, 5);
        Backend.await(() -> pages.size() == 1);
        assertEquals(2, pages.get(0).getPageInfo().getList().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
