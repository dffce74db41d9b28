/*
 * Gson TypeToken for Gift, used by GiftSunCardDialog to parse gift JSON.
 */
package com.sylera.ishow.view;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.Gift;

class GiftTypeToken extends TypeToken<Gift> {

	final GiftSunCardDialog dialog;
	
	GiftTypeToken(GiftSunCardDialog dialog) {
		super();
		this.dialog = dialog;
	}

}
