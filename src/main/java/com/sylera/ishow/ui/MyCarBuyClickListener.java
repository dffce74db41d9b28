/*
 * Turns the chosen item of a purchase-term dialog into a buyCar request for the car, with the
 * activity receiving the reply.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

import com.sylera.ishow.bean.CarInfo;

class MyCarBuyClickListener implements android.content.DialogInterface.OnClickListener {

	final MyCarActivity activity;
	
	
	MyCarBuyClickListener(MyCarActivity activity, CarInfo info) {
		this.activity = activity;
		this.info = info;
	}

	private final CarInfo info;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which selects the third buyCar argument: 0 gives 1, 1 gives 3, 2 gives 6, 3 gives 12;
		// any other index sends no request.
		switch (which) {
		case 0:
			activity.carRequestHelper.buyCar(13,
					info.getCarid(), 1, activity);
			break;
		case 1:
			activity.carRequestHelper.buyCar(13,
					info.getCarid(), 3, activity);
			break;
		case 2:
			activity.carRequestHelper.buyCar(13,
					info.getCarid(), 6, activity);
			break;
		case 3:
			activity.carRequestHelper.buyCar(13,
					info.getCarid(), 12, activity);
			break;

		default:
			break;
		}
	}

}
