/*
 * Sets the location through the stub.location.city system property and checks the 同城 screen in the
 * side menu. showCity waits until the shown province name and the listed anchor names match the
 * online anchors whose provice is that province. One test locates in 上海市 and then picks 广东省 in
 * CityListActivity, feeding the result back by hand. The other locates in a city that matches no
 * listed province, and the first province, 北京市, stays.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.Screens.menuRow;
import static com.sylera.ishow.Screens.names;
import static com.sylera.ishow.Screens.online;
import static com.sylera.ishow.Screens.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The side menu's 同城 row, the located province's anchors, and another province chosen from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CityAnchorsTest {

	@After
	public void forgetLocation() {
		// Cleared after each test so later tests don't inherit a location.
		System.clearProperty("stub.location.city");
	}

	@Test
	public void theLocatedProvincesAnchorsShowAndAnotherProvinceCanBeChosen() throws Exception {
		System.setProperty("stub.location.city", "上海市");
		MainActivity main = Screens.openMain(null, null, null);
		View city = showCity(main, "上海市");
		// Prints the screen text to the test output to help when the wait fails.
		System.out.println("=== CITY\n" + Screens.text(city));

		city.findViewById(R.id.tv_city_name).performClick();
		// The province list is started for a result; it is built from that intent, and its result
		// is handed back to main with receiveResult.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick.intent).setup().get();
		String provinces = Screens.text(cities);
		System.out.println("=== PROVINCES\n" + provinces);
		// Provinces are grouped under letter headers in alphabetical order.
		assertTrue(provinces, provinces.contains("B\n北京市\nG\n广东省\nS\n上海市\n四川省\n"));
		((View) withText(cities.findViewById(R.id.city_lv), "广东省").getParent()).performClick();
		shadowOf(main).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		showCity(main, "广东省");
	}

	@Test
	public void aLocationInNoListedProvinceKeepsTheFirstProvince() throws Exception {
		System.setProperty("stub.location.city", "成都市");
		MainActivity main = Screens.openMain(null, null, null);
		showCity(main, "北京市");
	}

	/** Opens 同城 (unless shown) and waits for the province's online anchors. */
	static View showCity(MainActivity main, String province) throws Exception {
		View city = main.getSupportFragmentManager().findFragmentByTag("samecity").getView();
		// The menu row is tapped only when the fragment is hidden, so a second call after picking
		// a province does not reopen the menu.
		if (!city.isShown()) {
			city = menuRow(main, "同城", "samecity");
		}
		TextView name = (TextView) city.findViewById(R.id.tv_city_name);
		// "provice" is the key exactly as the anchor data spells it.
		List<String> anchors = online(a -> province.equals(a.optString("provice")));
		// An effectively final copy for the lambda.
		View shown = city;
		Screens.until(() -> name.getText().equals(province) && names(Screens.text(shown)).equals(anchors));
		return city;
	}
}
