/*
 * Exercises the address book, its add and edit screen, and the older AddAddressActivity against
 * the backend from Backend.start, with the user id committed before each screen opens. The test
 * instance stays registered on the default EventBus for the whole test, so the AddressesBean and
 * String events the screens post arrive in events in order. rows waits until the list both holds
 * and lays out a given number of rows. pick drives the area selector by scrolling until a name
 * appears. The add screen's result is handed back to the book explicitly with receiveResult.
 */
package com.galdenix.fitness.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.adpter.AddressRecyclerAdapter;
import com.galdenix.fitness.entity.address.AddressBean.MapBean.AddressesBean;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The address book as checkout opens it (user 1 has 林一's address), its add/edit screen, and the older add screens. */
@RunWith(RobolectricTestRunner.class)
public class MineAddressTest {
    private BackendServer server;
    /**
     * Every event received in arrival order. It is filled only between the register in setUp and
     * the unregister in tearDown, and tests read it by position.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Registering lets the two @Subscribe methods receive what the screens post; tearDown must
        // unregister, or the default bus keeps holding this test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onAddress(AddressesBean address) {
        events.add(address);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private static Activity book(int userId) throws Exception {
        // The id is committed before the screen starts because what the book loads depends on it:
        // 1 lists 林一's address, and -1 gets an empty book.
        SharedPreferencesHelp.put("userId", userId).commit();
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddressBookWrapperActivity.class));
    }

    private static void settle() {
        // Runs 50 ms of main-looper time so posted work, layout and answers already queued get
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The list's rows once it shows n of them. */
    private static List<View> rows(Activity book, int n) throws Exception {
        RecyclerView list = book.findViewById(R.id.my_address_rv_list);
        // Both counts must match, because the adapter can hold n items before the RecyclerView has
        // laid them out as children. Each try settles first so that layout can catch up.
        Backend.await(() -> {
            settle();
            return list.getAdapter().getItemCount() == n && list.getChildCount() == n;
        });
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<AddressesBean> data(Activity book) {
        // The adapter's backing list, read directly to check values the rows do not show, such as
        // the status.
        return ((AddressRecyclerAdapter) ((RecyclerView) book.findViewById(R.id.my_address_rv_list)).getAdapter()).getData();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void saveExpecting(Activity add, String toast) {
        add.findViewById(R.id.reuse_right_tv).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the entry of that name in the area selector's open list. */
    private static void pick(ViewGroup selector, String name) throws Exception {
        // The selector's third child is the list for the level being picked.
        RecyclerView list = (RecyclerView) selector.getChildAt(2);
        Backend.await(() -> {
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            // If the name is not among the laid-out rows, the list scrolls half its height and the
            // next poll looks again, so entries further down are reached.
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
    }

    private static ViewGroup openAreaSelector(Activity add) {
        // Tapping the area field opens the selector in a dialog; the returned view is that
        // dialog's selector.
        add.findViewById(R.id.address_area_select_tv).performClick();
        settle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.address);
    }

    @Test
    public void bookListsTheUsersAddressesAndATapPicksOneForTheCheckout() throws Exception {
        Activity book = book(1);
        assertEquals("收货地址", ((TextView) book.findViewById(R.id.reuse_top_tv)).getText().toString());
        View row = rows(book, 1).get(0);
        assertEquals("林一", text(row, R.id.personal_nick_name));
        assertEquals("13800000001", text(row, R.id.personal_phone_no));
        assertEquals("山西省 太原市 小店区 长风街1号", text(row, R.id.personal_detail_address_tv));
        // Tapping a row posts that address on the bus and closes the book.
        row.performClick();
        assertEquals("林一", ((AddressesBean) events.get(0)).getReceiverName());
        assertTrue(book.isFinishing());
    }

    @Test
    public void addFromTheBookValidatesPicksTheAreaAndTheBookShowsIt() throws Exception {
        Activity book = book(1);
        rows(book, 1);
        book.findViewById(R.id.reuse_right_tv).performClick();
        // A request code of 0 or more shows that the book started the add screen for a result.
        ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
        assertTrue(started.requestCode >= 0);
        Activity add = Screens.start(started.intent);
        assertEquals("添加收货地址", ((TextView) add.findViewById(R.id.reuse_top_tv)).getText().toString());
        // Saving checks the fields in a fixed order and shows one toast at a time: name, phone
        // present, phone format (seven digits fail), then area.
        saveExpecting(add, "收货人姓名不能为空");
        type(add, R.id.consigneeNameEv, "林三");
        saveExpecting(add, "手机号不能为空");
        type(add, R.id.consigneeTelEt, "1380000");
        saveExpecting(add, "请输入正确的手机号");
        type(add, R.id.consigneeTelEt, "13800000003");
        saveExpecting(add, "收货地址不能为空");

        // A level left half-picked, or picked again after going back a tab, leaves no stale name.
        ViewGroup selector = openAreaSelector(add);
        // Picking a province and then cancelling leaves a half-picked level behind, so the
        // reopened selector must start clean.
        pick(selector, "山西省");
        ShadowDialog.getLatestDialog().cancel();
        selector = openAreaSelector(add);
        pick(selector, "山西省");
        pick(selector, "太原市");
        ((ViewGroup) selector.getChildAt(0)).getChildAt(0).performClick();
        // After 山西省 and 太原市, tapping the first tab in the selector's header goes back to the
        // province level. 北京市 is then picked twice because Beijing's province and city share that
        // name, then the district is picked.
        pick(selector, "北京市");
        pick(selector, "北京市");
        pick(selector, "东城区");
        // Completing all three levels raises no toast of its own; the latest toast is still the
        // earlier validation message.
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        TextView area = add.findViewById(R.id.address_area_select_tv);
        // Only the three Beijing names remain, none left over from the abandoned 山西省 picks.
        assertEquals("北京市 北京市 东城区", area.getText().toString().trim());
        // With an area but no street detail, saving still reports the address as empty.
        saveExpecting(add, "收货地址不能为空");
        type(add, R.id.addressDetailEt, "王府井1号");
        add.findViewById(R.id.reuse_right_tv).performClick();
        // Saving goes through the backend, so the test waits for the screen to finish.
        Backend.await(add::isFinishing);

        // The book asked for the result it handles, and shows the new address on top.
        shadowOf(book).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The add screen's result code and data are handed to the book as the answer to the intent
        // it started. The book puts the returned address on top, while a fresh load lists it
        // second after 林一's.
        assertEquals("林三", text(rows(book, 2).get(0), R.id.personal_nick_name));
        List<View> stored = rows(book(1), 2);
        assertEquals("北京市 北京市 东城区 王府井1号", text(stored.get(1), R.id.personal_detail_address_tv));
    }

    @Test
    public void editFromARowUpdatesItAndDeleteRemovesIt() throws Exception {
        Activity book = book(1);
        // The row's edit button opens the edit screen with that address filled in.
        rows(book, 1).get(0).findViewById(R.id.personal_address_edit).performClick();
        Activity edit = Screens.next(book);
        assertEquals("修改收货地址", ((TextView) edit.findViewById(R.id.reuse_top_tv)).getText().toString());
        assertEquals("山西省 太原市 小店区", ((TextView) edit.findViewById(R.id.address_area_select_tv)).getText().toString());
        assertEquals("长风街1号", ((TextView) edit.findViewById(R.id.addressDetailEt)).getText().toString());
        type(edit, R.id.consigneeTelEt, "13900000000");
        edit.findViewById(R.id.reuse_right_tv).performClick();
        // The edit screen saves and finishes, and the open book's data updates with no result
        // delivered by hand.
        Backend.await(() -> edit.isFinishing() && "13900000000".equals(data(book).get(0).getReceiverPhoneNo()));
        assertEquals("13900000000", text(rows(book, 1).get(0), R.id.personal_phone_no));

        // Delete removes the row at once, and a freshly opened book confirms the backend no longer
        // has it.
        rows(book, 1).get(0).findViewById(R.id.personal_address_delete).performClick();
        rows(book, 0);
        Activity again = book(1);
        // The pause lets the backend's answer arrive first; otherwise the empty list shown before
        // loading would satisfy rows straight away.
        Thread.sleep(300);
        assertEquals(0, rows(again, 0).size());
    }

    @Test
    public void guestGetsAnEmptyBookAndIsSentToLogInOnSaving() throws Exception {
        // A guest id of -1 gets no addresses, and the pause again keeps the empty check from
        // passing before the answer.
        Activity book = book(-1);
        Thread.sleep(300);
        assertEquals(0, rows(book, 0).size());
        book.findViewById(R.id.reuse_right_tv).performClick();
        Activity add = Screens.next(book);
        type(add, R.id.consigneeNameEv, "访客");
        type(add, R.id.consigneeTelEt, "13800000004");
        ViewGroup selector = openAreaSelector(add);
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            pick(selector, name);
        }
        type(add, R.id.addressDetailEt, "科技园1号");
        // Every field is valid, so the missing login is the only thing left to block the save: it
        // shows a toast and opens LoginActivity.
        saveExpecting(add, "请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // No user stored at all (never logged in) is a guest too.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().remove("userId").commit();
        add.findViewById(R.id.reuse_right_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderAddScreenAddsWithPickerAndSwitchAndEditKeepsTheStatus() throws Exception {
        // The wrapper screen is only checked for its header.
        Activity editor = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddressEditorWrapperActivity.class));
        assertEquals("编辑收货地址", ((TextView) editor.findViewById(R.id.reuse_top_tv)).getText().toString());

        SharedPreferencesHelp.put("userId", 1).commit();
        Activity add = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        // The older screen checks the name first, with wording of its own.
        add.findViewById(R.id.save_address).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.username, "林四");
        type(add, R.id.phone, "13800000005");
        add.findViewById(R.id.address).performClick();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The area field opens an alert dialog, and accepting it without choosing gives 山西省太原市小店区.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("山西省太原市小店区", ((TextView) add.findViewById(R.id.address)).getText().toString());
        type(add, R.id.introduction, "坞城路2号");
        // The switch is turned on before saving, and the status stored for this address reads 1
        // afterwards.
        add.findViewById(R.id.autoButton).performClick();
        add.findViewById(R.id.save_address).performClick();
        Backend.await(add::isFinishing);
        // Saving posts the address first and then the string updateAddress.
        assertEquals("林四", ((AddressesBean) events.get(0)).getReceiverName());
        assertEquals("updateAddress", events.get(1));

        Activity book = book(1);
        rows(book, 2);
        // The address just added is second in the book.
        AddressesBean added = data(book).get(1);
        assertEquals("1", added.getStatus());
        // Editing passes the stored bean under edit_address, which fills in the fields.
        Activity edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("edit_address", added));
        assertEquals("坞城路2号", ((TextView) edit.findViewById(R.id.introduction)).getText().toString());
        type(edit, R.id.username, "林五");
        edit.findViewById(R.id.save_address).performClick();
        Backend.await(() -> edit.isFinishing() && "林五".equals(data(book).get(1).getReceiverName()));
        // Changing only the name leaves the status at 1.
        assertEquals("1", data(book).get(1).getStatus());
    }
}
