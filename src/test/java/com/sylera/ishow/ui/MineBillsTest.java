/*
 * Fills the bills entry of the server state for a new user with one recharge, two spends in
 * different months and three gift records. It then opens My Bills from the mine tab and checks
 * what each tab and month shows. page reads whichever fragment the pager has selected, so each
 * check follows a tab or month tap. The send record list is then built from its Intent and checked
 * against the same sent gift.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.util.CommonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

/** My bills — gifts received (flowers / gifts), gifts sent, recharges and coins spent, by month; the send record list. */
@RunWith(RobolectricTestRunner.class)
public class MineBillsTest {

	/** The text of the bill page now selected. */
	private static String page(MyBillActivity bills) {
		ViewPager pager = (ViewPager) bills.findViewById(R.id.pager);
		// Reads the text of the adapter item at the pager's current position.
		return Screens.text(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
	}

	/**
	 * Builds a record with the fields every bill shares (anchor 2001, 3 items, 30 coins), then
	 * applies key and value pairs from values. For example, "dou", "200" adds dou. An odd number
	 * of values fails on the missing value.
	 */
	private static JSONObject record(String time, Object... values) throws Exception {
		JSONObject r = new JSONObject().put("time", time).put("user_id", "2001").put("user_nick", "Anchor One").put("num", "3")
				.put("gifturl", "http://x3.gift-images.example/gf_101.png").put("user_head", "http://x1.img.example/face/2001.png")
				.put("giftdou", 30);
		for (int i = 0; i < values.length; i += 2) {
			r.put((String) values[i], values[i + 1]);
		}
		return r;
	}

	@Test
	public void eachTabShowsTheChosenMonthsRecords() throws Exception {
		JSONObject user = Screens.newUser(0);
		// day falls in the current month and before in the second month of getDateList, so each
		// record belongs to exactly one month.
		String day = CommonUtils2.getCurrentDate() + "-03 10:00:00";
		String before = CommonUtils2.getDateList().get(1) + "-20 18:00:00";
		// gfrom records are gifts sent. gto records are gifts received, and the checks below put
		// type 1 on the flower tab and type 0 on the gift tab.
		StandIns.http().state().getJSONObject("bills").put(user.getString("userid"), new JSONObject()
				.put("recharge", new JSONArray().put(record(day, "desc", "充值成功", "taskid", "T7001", "dou", "1000")))
				.put("consume", new JSONArray().put(record(day, "desc", "购买座驾", "useto", "Red Roadster", "dou", "200"))
						.put(record(before, "desc", "开通VIP", "useto", "Mine", "dou", "300")))
				.put("gifts", new JSONArray().put(record(day, "ac", "gfrom", "giftname", "Rose", "desc", "送给Anchor One"))
						.put(record(day, "ac", "gto", "type", "1", "giftname", "鲜花"))
						.put(record(day, "ac", "gto", "type", "0", "giftname", "Heart"))));
		MainActivity main = MineProfileTest.openMine(user);
		MyBillActivity bills = MineListsTest.open(main, R.id.item_mine_bill, MyBillActivity.class);
		// received: flowers first, gifts on their tab
		Screens.until(() -> page(bills).contains("鲜花x3"));
		// The first received tab shows the flower record and not the type 0 gift.
		assertFalse(page(bills), page(bills).contains("Heart"));
		bills.findViewById(R.id.tab_gift).performClick();
		Screens.until(() -> page(bills).contains("Heartx3") && !page(bills).contains("鲜花x3"));
		bills.findViewById(R.id.bill_send_gift_tv).performClick();
		Screens.until(() -> page(bills).contains("Rose\n送给Anchor One"));
		bills.findViewById(R.id.bill_recharge_tv).performClick();
		Screens.until(() -> page(bills).contains("1000豆\n交易号:T7001\n充值成功"));
		bills.findViewById(R.id.bill_coast_tv).performClick();
		// A spend row reads the description, the time, the coins, then the item.
		Screens.until(() -> page(bills).contains("购买座驾\n" + day + "\n200豆\nRed Roadster"));
		assertFalse(page(bills).contains("开通VIP"));
		// the month before: only its spending; no gifts were sent then
		bills.findViewById(R.id.date_ib).performClick();
		ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_date_list);
		// Picks the second month in the popup list, passing null for the view.
		months.performItemClick(null, 1, 1);
		Screens.until(() -> page(bills).contains("开通VIP") && !page(bills).contains("购买座驾"));
		// The chosen month is shown on the bills screen.
		assertTrue(Screens.text(bills).contains(CommonUtils2.getDateList().get(1)));
		bills.findViewById(R.id.bill_send_gift_tv).performClick();
		// Rose was sent in the current month, so the earlier month shows the empty-send text.
		Screens.until(() -> page(bills).contains("没有送礼记录哟"));

		// the send record list (started by its Intent: nothing in the app opens it) shows each gift sent, to whom
		SendRecordActivity sent = Robolectric.buildActivity(SendRecordActivity.class, new Intent(main, SendRecordActivity.class))
				.setup().get();
		Screens.until(() -> Screens.text(sent).contains("Rose"));
		String shown = Screens.text(sent);
		// Each row shows the gift name, the count of 3, the 30 coins paid and the receiver.
		assertTrue(shown, shown.contains("Rose\n数量 : 3") && shown.contains("支付豆 : 30豆") && shown.contains("Anchor One"));
	}
}
