/*
 * Opens the wallet and invite screens with no backend. The recharge entry is checked only by the
 * intent it starts, while the cash entry is opened and then closed with its back button. The
 * invite screen is checked for its header, its share button and its record list.
 */
package com.galdenix.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's two entries and the invite screen (no network). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Starts the given screen class with a plain intent and no extras.
     */
    private static Activity start(Class<? extends Activity> screen) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void walletOpensRechargeAndCash() throws Exception {
        Activity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.recharge).performClick();
        // Only the started intent is checked; the recharge screen itself is never created.
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.cash).performClick();
        // Screens.next creates the activity the wallet started, so the cash screen's own back
        // button can be tapped.
        Activity cash = Screens.next(wallet);
        assertEquals(CashActivity.class, cash.getClass());
        cash.findViewById(R.id.back).performClick();
        assertTrue(cash.isFinishing());
    }

    @Test
    public void inviteShowsItsHeaderAndList() throws Exception {
        Activity invite = start(InviteActivity.class);
        assertEquals("邀请有奖", ((TextView) invite.findViewById(R.id.reuse_top_tv)).getText().toString());
        TextView share = invite.findViewById(R.id.reuse_right_tv);
        assertEquals("分享", share.getText().toString());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.invite_head_iv).getVisibility());
        assertTrue(invite.findViewById(R.id.invite_record_rv_list) instanceof RecyclerView);
    }
}
