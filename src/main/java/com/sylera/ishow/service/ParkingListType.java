package com.sylera.ishow.service;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.ParkingBean;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps ArrayList<ParkingBean> for Gson at runtime; outer is only stored.
 */
class ParkingListType extends TypeToken<ArrayList<ParkingBean>> {
    final ParkingListCallback outer;

    ParkingListType(ParkingListCallback outer) {
        this.outer = outer;
    }
}
