/*
 * Supplies Gson the type ArrayList<NameValue> for SolnotorVipCallback's "all" description list.
 */
package com.sylera.ishow.service;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.NameValue;

import java.util.ArrayList;

class AllSpecialTypeToken extends TypeToken<ArrayList<NameValue>> {}
