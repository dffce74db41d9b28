/*
 * Captures LinkedList<GiftFlowerBean> as a runtime type for Gson.
 */
package com.sylera.ishow.util;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.GiftFlowerBean;

import java.util.LinkedList;

class GiftFlowerListType extends TypeToken<LinkedList<GiftFlowerBean>>
{

}
