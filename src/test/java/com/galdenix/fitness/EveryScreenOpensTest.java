/*
 * Each test builds intents with the intent helper, which turns alternating key/value arguments
 * into typed extras, and passes them to opens. opens drives each activity through its Robolectric
 * lifecycle in turn and idles the main looper for half a second of simulated time before checking
 * it. Failures are collected rather than thrown, so one run names every broken screen. The bridge
 * test checks its two activities on its own, because they are expected to show no layout.
 */
package com.galdenix.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galdenix.fitness.activity.*;
import com.galdenix.fitness.activity.address.*;
import com.galdenix.fitness.activity.course.*;
import com.galdenix.fitness.activity.dynamic.*;
import com.galdenix.fitness.activity.feedback.FeedBackActivity;
import com.galdenix.fitness.activity.food.*;
import com.galdenix.fitness.activity.publish.PublishActivity;
import com.galdenix.fitness.activity.recreation.RecreationActivity;
import com.galdenix.fitness.activity.security.AccountSecurityActivity;
import com.galdenix.fitness.activity.shop.*;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.activity.shop.publish.PublishShowActivity;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.activity.shop.refund.RefundServiceActivity;
import com.galdenix.fitness.activity.sign.SignActivity;
import com.galdenix.fitness.activity.store.CourseDetailActivity;
import com.galdenix.fitness.activity.store.MapActivity;
import com.galdenix.fitness.activity.store.PersonalSelectActivity;
import com.galdenix.fitness.activity.store.StoreDetailActivity;
import com.galdenix.fitness.activity.store.SureOrderActivity;
import com.galdenix.fitness.activity.topic.RunRideTopicDetailActivity;
import com.galdenix.fitness.activity.vip_card.*;
import com.galdenix.fitness.entity.OrderCommentBean;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.entity.store.CourseDetailBean;
import com.galdenix.fitness.service.step.StepService;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import cn.finalteam.galleryfinal.GalleryBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest opens from the intent its main caller gives (no extras where
 * nothing in the app starts it), as a logged-in user with no backend: it sets its content view
 * and does not finish. HTTP calls fail on background threads; nothing waits for them.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    @Before
    public void logIn() {
        // Runs before every test, so each one starts with userId 1 stored before any screen is
        // built.
        SharedPreferencesHelp.put("userId", 1).commit();
    }

    @Test
    public void accountAndStartScreensOpen() {
        // Only LoginActivity gets an extra here, the isClear flag.
        opens(intent(WelcomeActivity.class),
                intent(RegisterAndLoginFlagActivity.class),
                intent(LoginActivity.class, "isClear", true),
                intent(RegisterActivity.class),
                intent(ForgetPassWordActivity.class),
                intent(SettingActivity.class),
                intent(AccountSecurityActivity.class),
                intent(FeedBackActivity.class),
                intent(com.galdenix.fitness.activity.personal.PersonalDetailActivity.class),
                intent(WalletActivity.class),
                intent(RechargeActivity.class),
                intent(CashActivity.class),
                intent(InviteActivity.class));
    }

    @Test
    public void homeScreensOpen() {
        // Robolectric runs no service: the system's part, binding StepService, gets a real one's binder.
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        // Maps StepService's component to the binder of a service Robolectric built and created,
        // so a bind to StepService during these screens connects to that binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepService.class), steps.onBind(null));
        // Ids of 1 and relative linkurl paths only need the key and type each screen reads; no
        // server has to know them.
        opens(intent(HomeActivity.class),
                intent(FitnessStrategyActivity.class, "linkurl", "appStrategy/strategyDetail?id=1"),
                intent(RunStrategyActivity.class, "linkurl", "appStrategy/runStrategy?id=1"),
                intent(RunRideTopicDetailActivity.class, "flag", "home", "linkurl", "theme/findThemeByCategory?categoryId=1"),
                intent(RideOrRunLocationActivity.class),
                intent(RecreationActivity.class),
                intent(SignActivity.class),
                intent(StatisticsAndRecordActivity.class),
                intent(DietCollocationActivity.class, "id", 1, "title", "减脂"),
                intent(DieCollocationDetailActivity.class, "id", 1),
                intent(HelpWebViewActivity.class),
                intent(QuestionDetailActivity.class));
    }

    @Test
    public void shopScreensOpen() {
        // Gson reads this lenient JSON with unquoted keys and single quotes into the Serializable
        // bean; fields left out keep their defaults.
        Serializable address = new Gson().fromJson("{id:1,address:'广东省 深圳市 南山区 科技园1号',"
                + "receiverName:'张三',receiverPhoneNo:'13800000000',status:'1'}", AddressBean.MapBean.AddressesBean.class);
        // mcipValue holds a JSON array as a string, so its inner quotes are escaped double quotes
        // inside the single-quoted value.
        Serializable toReview = new Gson().fromJson("{id:1,merchandiseId:1,mcipId:1,merchandiseName:'跑鞋',singlePrice:199,"
                + "purchaseAmount:1,mcipValue:'[{propertyId:8,propertyValue:\"42\"}]'}",
                OrderCommentBean.MapBean.PageInfoBean.ListBean.class);
        // merchandiseId is 1L here so intent() stores a long extra for PurchaseOrderActivity,
        // while the other ids are ints. Two OrderListActivity classes in different packages are
        // both written fully qualified.
        opens(intent(ShopDetailActivity.class, "id", 1),
                intent(ShopSaleActivity.class, "type", "好货推荐"),
                intent(ShopSaleActivity1.class, "title", "好货推荐", "type", 2),
                intent(AwardSameActivity.class, "merchandiseId", 1),
                intent(BuyLotteryActivity.class),
                intent(DailyNewShopActivity.class),
                intent(DiscountsDetailActivity.class),
                intent(ShopAwardsActivity.class),
                intent(ToBeEvaluatedActivity.class),
                intent(RefundServiceActivity.class),
                intent(CommentActivity.class),
                intent(CartActivity.class),
                intent(PurchaseOrderActivity.class, "source", 1, "merchandiseId", 1L,
                        "merchandiseJson", "[{\"propertyId\":8,\"propertyValue\":\"42\"}]", "purchaseAmount", 1),
                intent(com.galdenix.fitness.activity.OrderListActivity.class, "title", "全部订单"),
                intent(com.galdenix.fitness.activity.shop.OrderListActivity.class),
                intent(PublishShowActivity.class, "data", toReview),
                intent(AddressBookWrapperActivity.class),
                intent(AddressAddNewWrapperActivity.class, "edit_address", address),
                intent(AddressEditorWrapperActivity.class),
                intent(AddAddressActivity.class));
    }

    @Test
    public void feedScreensOpen() {
        // Only the first three feed screens get an id; the rest open with a title, a flag or
        // nothing.
        opens(intent(DynamicDetailActivity.class, "id", 1),
                intent(DynamicPersonalDetailActivity.class, "id", 1),
                intent(DynamicListActivity.class, "flag", "dynamic", "id", 1),
                intent(MyDynamicActivity.class),
                intent(MyFanOrFollowActivity.class, "title", "我的关注"),
                intent(PublishActivity.class, "flag", "dynamic"));
    }

    @Test
    public void courseStoreAndVipScreensOpen() {
        // The store bean gives MapActivity its coordinates as strings, and the course bean reaches
        // SureOrderActivity under the key course with its times as strings and a price of 30.
        Serializable store = new Gson().fromJson("{storeName:'南山店',address:'科技园1号',longitude:'113.95',latitude:'22.54'}",
                CourseDetailBean.MapData.StoreData.class);
        Serializable course = new Gson().fromJson("{id:1,name:'动感单车',startTime:'2024-05-10 18:00',"
                + "endTime:'2024-05-10 19:00',price:30,photoUrls:'http://img.fitness-app.example/course/1.png'}",
                CourseDetailBean.MapData.CurriculumData.class);
        // The store package's PersonalDetailActivity is fully qualified because another class with
        // that name, opened in the first test, lives in another package.
        opens(intent(CourseActivity.class),
                intent(CourseStoreDetailActivity.class, "id", 1),
                intent(TrialClassActivity.class, "id", 1),
                intent(CourseDetailClassActivity.class, "id", 1),
                intent(CoachActivity.class, "id", 1),
                intent(FitnessStepDetailActivity.class),
                intent(MyClassActivity.class),
                intent(StoreDetailActivity.class),
                intent(PersonalSelectActivity.class, "storeId", 1, "dicCurriculumCategoryId", 1),
                intent(com.galdenix.fitness.activity.store.PersonalDetailActivity.class, "storeId", 1, "courseId", 1),
                intent(CourseDetailActivity.class, "storeId", 1, "courseId", 1),
                intent(MapActivity.class, "flag", "course", "storeData", store),
                intent(SureOrderActivity.class, "flag", "course", "course", course),
                intent(VipCardActivity.class),
                intent(BuyVipCardActivity.class),
                intent(Buy_VipCardActivity.class, "vipCardId", 1),
                intent(QR_Activity.class, "qr_data", "{\"customerId\":1,\"createTime\":\"2024-05-10\",\"activeTime\":10}"));
    }

    /** The two window-less bridges: they open without a crash and show nothing of their own. */
    @Test
    public void bridgeActivitiesOpen() {
        // WeChat (its stand-in) starts it with its answer; a cancelled payment closes it.
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                intent(WXPayEntryActivity.class, "wxapi_err_code", -2)).setup().get();
        // WXPayEntryActivity calls finish() at the end of onResp for any error code, and
        // isFinishing reports that call.
        assertTrue(pay.isFinishing());
        // GalleryFinal starts it; it asks the system for a picture.
        Activity gallery = Robolectric.buildActivity(GalleryBridgeActivity.class,
                intent(GalleryBridgeActivity.class)).setup().get();
        // The shadow keeps the intents the activity started for a result; the next one must carry
        // GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(gallery).getNextStartedActivityForResult().intent.getAction());
        // Unlike the pay bridge, it stays open waiting for the picker's result.
        assertFalse(gallery.isFinishing());
    }

    /** Opens each screen and collects every one that crashes, shows nothing or closes itself. */
    private static void opens(Intent... intents) {
        List<String> failures = new ArrayList<>();
        for (Intent intent : intents) {
            // The name is taken first, so a failure can still be named when the class lookup below
            // throws.
            String name = intent.getComponent().getShortClassName();
            try {
                // The class is loaded from the intent's own component, so the same intent both
                // picks the class and is the one the activity receives.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() drives the activity through create, start and resume until it is
                // visible; an exception from any of these lands in the catch.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Work posted with a delay of up to 500 ms, such as a later finish() or a crash,
                // runs before the checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                ViewGroup content = activity.findViewById(android.R.id.content);
                // android.R.id.content is the frame setContentView fills, so with no child the
                // screen never set a layout. This check comes first, so a screen without a layout
                // that also finishes is reported only as having no content.
                if (content == null || content.getChildCount() == 0) {
                    failures.add(name + ": no content view");
                } else if (activity.isFinishing()) {
                    failures.add(name + ": finished itself");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failures.add(name + ": " + e);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " screen(s) failed:\n" + String.join("\n", failures));
        }
    }

    /** An intent for cls with the given key/value extras (Integer, Long, Boolean, String or Serializable). */
    private static Intent intent(Class<? extends Activity> cls, Object... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Arguments alternate key and value: an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            // The instanceof order picks the putExtra overload, so 1 becomes an int extra and 1L a
            // long one; a screen that reads with the other type gets its default.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else {
                // Any other value must be Serializable, like the Gson-built beans; anything else
                // throws ClassCastException here.
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }
}
