/*
 * Subclassing TypeToken captures List<GuessSongBean>, so getType() hands Gson the full generic
 * type for parsing the record array.
 */
package com.sylera.ishow.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylera.ishow.bean.GuessSongBean;

import java.util.List;

class GuessSongListTypeToken extends TypeToken<List<GuessSongBean>> {
	final SongRecordResultParser parser;

	GuessSongListTypeToken(SongRecordResultParser songrecordresultparser){
		super();
		parser=songrecordresultparser;
	}
	}
