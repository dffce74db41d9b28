/*
 * Subclassing TypeToken captures ArrayList<SnsMood>, so Gson can build the typed list from the
 * mood array.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.SnsMood;

import java.util.ArrayList;

 class SnsMoodListTypeToken extends TypeToken<ArrayList<SnsMood>> {
    final SnsMoodResponseHandler handler;

    SnsMoodListTypeToken(SnsMoodResponseHandler snsmoodresponsehandler){
        super();
         handler=snsmoodresponsehandler;
    }
    }
