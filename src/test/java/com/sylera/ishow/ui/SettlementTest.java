/*
 * Drives an anchor's settlement screens and checks them against the settlement records kept for
 * user 2001 in the HTTP server state from StandIns. The first test adds a record for today and
 * works out today's and this month's totals from every record. It then opens 我的 → 结算 and compares
 * the whole screen text, and opens the history list, whose expected text it rebuilds from the
 * deals with one header per month. The added day is removed in finally, so the shared state is
 * left as it was even if an assertion fails. The second test checks that a viewer's 我的 page hides
 * the 结算 button.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.StandIns;

/** An anchor's "我的" → 结算 (today's and this month's earnings and hours) → 历史结算数据 (by month, paged). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettlementTest {

	@Test
	public void anchorSeesThisMonthsEarningsAndTheSettledPeriodsByMonth() throws Exception {
		StandIns.start();
		JSONObject mine = StandIns.http().state().getJSONObject("settlements").getJSONObject("2001");
		JSONArray days = mine.getJSONArray("days");
		String today = LocalDate.now().toString();
		// A record dated today makes sure the today totals and the month totals are both non-zero,
		// here 35 豆 and 3 hours.
		days.put(new JSONObject().put("date", today).put("dou", 35).put("hours", 3));
		int todayDou = 0, todayHours = 0, monthDou = 0, monthHours = 0, liveDays = 0;
		for (int i = 0; i < days.length(); i++) {
			JSONObject day = days.getJSONObject(i);
			// The first eight characters of an ISO date are the year, a dash, the month and a
			// dash, so this prefix matches every day of the current month. Each matching record
			// adds one live day, even when two records share a date.
			if (day.getString("date").startsWith(today.substring(0, 8))) {
				monthDou += day.getInt("dou");
				monthHours += day.getInt("hours");
				liveDays++;
			}
			// Today's totals add up every record dated today, so any existing record for today is
			// summed together with the one added above.
			if (day.getString("date").equals(today)) {
				todayDou += day.getInt("dou");
				todayHours += day.getInt("hours");
			}
		}
		try {
			MainActivity main = Screens.openMain("hex2001", "2001", null);
			main.findViewById(R.id.mine_ll).performClick();
			main.findViewById(R.id.settle_btn).performClick();
			SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			// settleMonthTv only gets text once the settlement answer has been shown, so the
			// screen is read after that and not from the bare layout.
			Screens.until(() -> settle.settleMonthTv.getText().length() > 0);
			assertEquals("返回\n结算\n今日结算\n" + todayDou + "豆\n本月结算\n" + monthDou + "豆\n今日直播时长\n" + todayHours
					+ "小时\n本月直播时长\n" + monthHours
					+ "小时\n本月直播天数\n" + liveDays + "天\n历史结算数据\n", Screens.text(settle));

			settle.findViewById(R.id.item_tohistorydata).performClick();
			SettlementHistoryActivity history = Robolectric.buildActivity(SettlementHistoryActivity.class,
					shadowOf(settle).getNextStartedActivity()).setup().get();
			Screens.until(() -> history.adapter.getCount() > 0);
			StringBuilder expected = new StringBuilder("返回\n历史结算数据\n");
			JSONArray deals = mine.getJSONArray("deals");
			for (int i = 0; i < deals.length(); i++) {
				JSONObject deal = deals.getJSONObject(i);
				// A month header is written only when a deal's month differs from the previous
				// deal's. Months must therefore already be grouped in the deals array for each
				// header to appear once.
				if (i == 0 || !deal.getString("month").equals(deals.getJSONObject(i - 1).getString("month"))) {
					expected.append(deal.getString("month")).append('\n');
				}
				expected.append(deal.getString("day")).append('\n').append(deal.getString("status")).append('\n')
						.append(deal.getInt("money")).append("元\n礼物收入").append(deal.getInt("dou")).append("豆\n");
			}
			assertEquals(expected.toString(), Screens.text(history));
			// pulling up past the last period finds no more
			history.onPullUpToRefresh(history.listView);
			Screens.until(() -> "没有数据哦~".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(expected.toString(), Screens.text(history));
		} finally {
			// Removing the last element undoes the put at the start; this holds only while nothing
			// else has appended to days in the meantime.
			days.remove(days.length() - 1);
		}
	}

	@Test
	public void aViewerHasNoSettlement() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		main.findViewById(R.id.mine_ll).performClick();
		assertFalse(main.findViewById(R.id.settle_btn).isShown());
	}
}
