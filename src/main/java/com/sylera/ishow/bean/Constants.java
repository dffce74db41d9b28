/*
 * Gathers the app's shared constants and two small UI helpers in one static holder. Most entries
 * are request templates with printf-style placeholders that callers fill with String.format,
 * passing arguments in the order the placeholders appear. The rest are plain string keys and
 * integer codes that name values, screens and events. PROTOCOL_SOLNOTOR_OPEN is the only template
 * built from another constant, so editing PROTOCOL_OPEN_PREFIX changes both. The helpers read the
 * screen density from a Context and build a fade-out animation that hides an ImageButton once it
 * ends; neither keeps any state between calls.
 */
package com.sylera.ishow.bean;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

/**
 * Holds only static members and no instance state, so nothing here depends on creating an object.
 */
public class Constants {
	/**
	 * Plain string key. As with the other key constants below, changing its text changes the key
	 * that every user of the constant reads and writes, so values stored under the old text would
	 * no longer match.
	 */
	public static final String SHARE_KEY = "ishow";
	public static final int REQ_CODE_SINA_SSO = 32973;
	public static final String TOKEN = "token";
	/**
	 * Codes LIVEROOM through POINTSHOP run from 1 to 8 and differ from one another, so one
	 * comparison or switch can tell them apart. WEB_VIEW and EVENT_FOCUS both equal 3, so codes
	 * from these two groups cannot be told apart if they are mixed.
	 */
	public static final int LIVEROOM = 1;
	public static final int MAININDEX = 2;
	public static final int WEB_VIEW = 3;
	public static final int PAYS = 4;
	public static final int SIGN = 5;
	public static final int SHOPMALL = 6;
	public static final int HOMEPAGE = 7;
	public static final int POINTSHOP = 8;
	/**
	 * Keys for user values. Like all keys here they are compared as exact text, so case and
	 * underscores matter.
	 */
	public static final String USER_HEX = "user_hex";
	public static final String USER_ACCOUNT = "user_account";
	public static final String HIFI = "hifi";
	public static final String LOCATION = "user_location";
	public static final String ANCHOR_PERSON = "anchorperson";

	/**
	 * Keys for room, shop, webview, pay and gift values; GIFT_ONLINE and GIFT_COST hold different
	 * texts from their constant names.
	 */
	public static final String ROOM = "room";
	public static final String ROOM_IMG = "room_img";
	public static final String SHOP = "shop";
	public static final String WEBVIEW = "webview";
	public static final String PAY = "pay";
	public static final String GIFT_ONLINE = "online";
	public static final String GIFT_COST = "cost";

	/**
	 * Keys naming an amount, a count and a title.
	 */
	public static final String AMOUNT = "amount";
	public static final String COUNT = "count";
	public static final String TITLE_NAME = "titleName";

	/**
	 * Keys for a message, a URL, a gift name and a room entry.
	 */
	public static final String MSG = "msg";
	public static final String URL = "url";
	public static final String GNAME = "gname";
	public static final String M_ROOM = "mroom";
	/**
	 * Two fixed counts, 15 and 18. Being final ints they are inlined at compile time into every
	 * class that reads them, so a changed value only takes effect once those classes are
	 * recompiled.
	 */
	public static final int MAX_COUNT_GET = 15;
	public static final int MAX_COUNT_GET_INDEX = 18;
	public static final String NICKNAME = "nickname";
	/**
	 * EVENT_FOCUS (3), EVENT_CANCEL_FOCUS (4) and EVENT_CANCEL_MANAGE (7) have different values,
	 * so each event can be matched on its own.
	 */
	public static final int EVENT_FOCUS = 3;
	public static final int EVENT_CANCEL_FOCUS = 4;
	// 管理员点击和取消
	public static final int EVENT_CANCEL_MANAGE = 7;

	/**
	 * Four %s slots are filled in order: content, qq, user_hex, client_info. String.format inserts
	 * arguments unchanged, so spaces, & or = inside the content reach the query as they are unless
	 * they are encoded first. For example, format(FEEDBACK, "hi", "1", "h", "c") ends in
	 * "content=hi&qq=1&user_hex=h&client_info=c".
	 */
	public static final String FEEDBACK = "http://www.streamhub.example/index.php?action=FeedBackSystem&do=getPhoneOpinion&content=%s&qq=%s&user_hex=%s&client_info=%s";
	// 更新程序
	public static final String CHECKFORUPDATE = "http://www.streamhub.example/index.php?action=Phone/Android&do=checkForUpdate&type=%d&activated=%d&client_info=%s&user_hex=%s";
	/**
	 * Takes room_user_id, user_hex and client_info in that order, all as %s.
	 */
	public static final String JOINROOM = "http://www.streamhub.example/index.php?action=Phone/Android&do=userJoinRoom&room_user_id=%s&user_hex=%s&client_info=%s";

	// 心跳包
	public static final String HEART_BEAT = "http://www.streamhub.example/index.php?action=Phone/Android&do=sendConnectMessage&room_user_id=%s&user_id=%s&user_hex=%s&client_info=%s";
	/**
	 * Keys for the fields of a song entry.
	 */
	public static final String SONG_ID = "songid";
	public static final String SONG_NAME = "songsname";
	public static final String SONG_AUTHOR = "author";
	public static final String SONG_STATUS = "status";

	/**
	 * Non-final, like several templates below, so it can be reassigned at run time. The order is
	 * id, num and page as %d, then user_hex and client_info. Passing a String where %d stands
	 * throws IllegalFormatConversionException. Example: format(PROTOCOL_RECOMMEND_MORE, 3, 20, 1,
	 * "h", "c") yields "id=3&num=20&page=1&user_hex=h&client_info=c".
	 */
	public static String PROTOCOL_RECOMMEND_MORE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getRecommendLabel&id=%d&num=%d&page=%d&user_hex=%s&client_info=%s";
	//推荐广告
	public static String PROTOCOL_RECOMMEND = "http://www.streamhub.example/index.php?action=Phone/Android&do=getRecommendIndex&page=%d&num=%d&user_hex=%s&client_info=%s";
	// 最新公告
	public static String PROTOCOL_ANNOUNCEMENT = "http://www.streamhub.example/index.php?action=Phone/Android&do=getPublish&id=%s&client_info=%s";
	// 搜索
	public static String PROTOCOL_SEARCH = "http://www.streamhub.example/index.php?action=Phone/Android&do=searchRoom&key=%s&user_hex=%s&client_info=%s";
	// 发现页
	public static String PROTOCOL_FIND = "http://www.streamhub.example/index.php?action=Phone/Android&do=getAreaTitle&user_hex=%s&client_info=%s";

	// 精彩推荐
	public static String PROTOCOL_GET_RANDOM_ANCHOR = "http://www.streamhub.example/index.php?action=Phone/Android&do=getRandomAnchorpersion&user_hex=%s&client_info=%s";

	// 获取城市列表
	public static String PROTOCOL_GET_CITY_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getCityList&user_hex=%s&client_info=%s";
	// 获取城市下的地域调用
	public static String PROTOCOL_GET_AREA_DATA = "http://www.streamhub.example/index.php?action=Phone/Android&do=getAreaData&page=%d&num=%d&user_hex=%s&type=%s&tid=%d&order=1&client_info=%s";

	//获取当前用户所在城市名
	public static String PROTOCOL_GET_LOCATION_CITY_NAME = "http://maps.google.com/maps/api/geocode/json?latlng=%s&language=zh-CN&sensor=true";
	//获取百度坐标对应的城市名
	public static String PROTOCOL_BAIDU_GET_LOCATION_CITY_NAME = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=%s&output=json&pois=0";

	// 获取指定省份下面的主播
	public static String PROTOCOL_GET_ANCHOR_BY_PROVINCE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getCityAnchorpersionList&province=%s&user_hex=%s&page=%d&num=%d&client_info=%s";
	//获取排行榜
	public static String PROTOCOL_GET_TOP_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getTopList&rank=%d&day=%d&client_info=%s";
	//周星
	public static String PROTOCOL_GET_WEEK_STAR = "http://www.streamhub.example/index.php?action=Phone/Android&do=getWeekStar&page=%d&num=%d&user_hex=%s&rank=%d&order=%d&client_info=%s";
	// 观看历史
	public static String PROTOCOL_WATCH_HISTORY = "http://www.streamhub.example/index.php?action=Phone/Android&do=getUserRecencyAnchorpersionList&user_hex=%s&page=%d&num=%d&client_info=%s";
	// 关注的主播
	public static String PROTOCOL_INTEREST_ANCHOR = "http://www.streamhub.example/index.php?action=Phone/Android&do=getUserConcernAnchorpersionList&user_hex=%s&page=%d&num=%d&client_info=%s";
	// 管理的直播间
	public static String PROTOCOL_MANAGED_ROOM = "http://www.streamhub.example/index.php?action=Phone/Android&do=getUserManagementLivestudioList&user_hex=%s&page=%d&num=%d&client_info=%s";
	// 送出的礼物
	public static String PROTOCOL_SENT_GIFT = "http://www.streamhub.example/index.php?action=Phone/Android&do=getUserRecencyGiftList&ac=gfrom&timearea=all&user_hex=%s&page=%d&num=%d&client_info=%s";

	/**
	 * Ends in "/" so a relative path can be appended directly. The pay endpoints on the following
	 * lines contain no placeholders and are used as written.
	 */
	public static final String PROTOCOL_PREFIXPAY = "http://pay.streamhub.example/xiu/";
	public static final String PROTOCOL_RECHARGE_ALIPAY = "http://pay.streamhub.example/xiu/ways/alipay_m_pay.php";
	public static final String PROTOCOL_RECHARGE_ALIPAY_ORDER = "http://pay.streamhub.example/xiu/paycenter/wap.php";
	public static final String PROTOCOL_RECHARGE_ALIPAY_RETURN = "http://pay.streamhub.example/xiu/ways/alipay_m_return.php";
	public static final String PROTOCOL_RECHARGE_CARD = "http://pay.streamhub.example/xiu/ways/shenzhouxing_m_pay.php";
	public static final String PROTOCOL_RECHARGE_CHECK = "http://pay.streamhub.example/xiu/ways/shenzhouxing_m_check.php";
	/**
	 * Takes only user_hex and client_info.
	 */
	public static final String PROTOCOL_GOODSLIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=integralGoods&user_hex=%s&client_info=%s";
	public static final String PROTOCOL_TASKLIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=taskList&user_hex=%s&client_info=%s";
	/**
	 * task_id comes last, after user_hex and client_info, so the format arguments follow that
	 * order and not the usual one with the id first.
	 */
	public static final String PROTOCOL_TASKFEEDBACK = "http://www.streamhub.example/index.php?action=Phone/Android&do=taskDone&user_hex=%s&client_info=%s&task_id=%s";

	/**
	 * Same two-argument pattern: user_hex then client_info.
	 */
	public static final String PROTOCOL_NEWMESSAGE = "http://www.streamhub.example/index.php?action=Phone/Android&do=newMsg&user_hex=%s&client_info=%s";
	/**
	 * page and num are %d and must be passed as integers, before the two %s values.
	 */
	public static final String PROTOCOL_MESSAGE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMsg&page=%d&num=%d&user_hex=%s&client_info=%s";
	/**
	 * mid is %d, so a message id held as a String must be converted to a number first, or
	 * formatting throws.
	 */
	public static final String PROTOCOL_REDMESSAGE = "http://www.streamhub.example/index.php?action=Phone/Android&do=readMsg&mid=%d&user_hex=%s&client_info=%s";

	/**
	 * Two %s slots: user_hex and client_info.
	 */
	public static final String PROTOCOL_HELP = "http://www.streamhub.example/index.php?action=Phone/Android&do=help&user_hex=%s&client_info=%s";



	/**
	 * os is fixed in the template; only user_hex and client_info are filled.
	 */
	public static final String PROTOCOL_GETTOKEN = "http://www.streamhub.example/xapi/get_sns_upimg_key.php?os=Android&user_hex=%s&client_info=%s";



	/**
	 * Takes user_hex and client_info.
	 */
	public static final String PROTOCOL_CARLIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getSellingCars&user_hex=%s&client_info=%s";
	// 车辆管理
	public static final String PROTOCOL_PROPLIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=myCar&user_hex=%s&client_info=%s";
	/**
	 * room_user_id comes first here, then user_hex and client_info; the template on the next line
	 * uses the same order.
	 */
	public static final String PROTOCOL_PARKING_CAR_DATA = "http://www.streamhub.example/index.php?action=Phone/Android&do=getPartCarList&room_user_id=%s&user_hex=%s&client_info=%s";
	public static final String PROTOCOL_PARKING_CAR_NUMS = "http://www.streamhub.example/index.php?action=Phone/Android&do=getPartCarNum&room_user_id=%s&user_hex=%s&client_info=%s";

	/**
	 * Two %s slots: user_hex and client_info.
	 */
	public static final String PROTOCOL_LUCK_RULE = "http://www.streamhub.example/index.php?action=Phone/Android&do=rewardIntro&user_hex=%s&client_info=%s";
	/**
	 * Argument order is user_hex, client_info, room_user_id as %s, then page and perpage as %d.
	 */
	public static final String PROTOCOL_WINRECORDLIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getLelefanRecord&user_hex=%s&client_info=%s&room_user_id=%s&page=%d&perpage=%d";

	/**
	 * Two %s slots: user_hex and client_info.
	 */
	public static final String PROTOCOL_LOTTERY = "http://www.streamhub.example/index.php?action=Phone/Android&do=lotteryPage&user_hex=%s&client_info=%s";
	/**
	 * boxlevel is %d and comes first, before user_hex and client_info.
	 */
	public static final String PROTOCOL_ROOM_LOTTERY = "http://www.streamhub.example/index.php?action=Phone/Android&do=getTjhcAward&boxlevel=%d&user_hex=%s&client_info=%s";
	/**
	 * Takes only user_hex and client_info; any other values are not part of the template.
	 */
	public static final String PROTOCOL_POST_USERINFO = "http://www.streamhub.example/index.php?action=Phone/Android&do=submitAwardUserInfo&user_hex=%s&client_info=%s";

	/**
	 * rewardSwitch is fixed at 1 in the text; only user_hex and client_info are filled.
	 */
	public static final String PROTOCOL_SIGN = "http://www.streamhub.example/index.php?action=Phone/Android&do=signPage&user_hex=%s&client_info=%s&rewardSwitch=1";
	/**
	 * Needs only client_info.
	 */
	public static final String PROTOCOL_OTHERAPK = "http://www.streamhub.example/index.php?action=Phone/Android&do=DownloadApp&client_info=%s";

	// 用户个人中心
	public static final String PROTOCOL_USER_PROFILE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getDetailedAnchorpersionInfoList&room_user_id=%s&user_hex=%s&client_info=%s";
	// 用户动态
	public static final String PROTOCOL_USER_EVENT = "http://www.streamhub.example/index.php?action=Phone/Android&do=getAnchorpersonEvent&room_user_id=%s&page=%d&num=%d&user_hex=%s&client_info=%s";
	// 用户动态评论
	public static final String PROTOCOL_USER_COMMENT = "http://www.streamhub.example/index.php?action=Phone/Android&do=getEventComment&mid=%s&page=%d&num=%d&user_hex=%s&client_info=%s";
	// 用户操作
	public static final String PROTOCOL_USER_ACTION = "http://www.streamhub.example/index.php?action=Phone/Android&do=UserAction&type=%d&room_user_id=%s&user_hex=%s&to_user_id=%s&attribute=%s&param=%s&client_info=%s";
	/**
	 * Uses the same UserAction route as the user-action template but fills only type (%d),
	 * room_user_id, user_hex and client_info.
	 */
	public static final String PROTOCOL_ORDER_NOTICE = "http://www.streamhub.example/index.php?action=Phone/Android&do=UserAction&type=%d&room_user_id=%s&user_hex=%s&client_info=%s";
	/**
	 * type is fixed at 2 and param at 1, leaving five %s slots: room_user_id, to_user_id,
	 * attribute, user_hex, client_info.
	 */
	public static final String PROTOCOL_ORDER_SONG = "http://www.streamhub.example/index.php?action=Phone/Android&do=UserAction&type=2&room_user_id=%s&to_user_id=%s&attribute=%s&param=1&user_hex=%s&client_info=%s";

	// 用户信息
	public static final String USERID = "userid";

	/**
	 * Five %s slots in order: msgid, msguser, content, user_hex, client_info.
	 */
	public static final String PROTOCOL_SNSCOMMENT = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&content=%s&user_hex=%s&client_info=%s";
	/**
	 * Adds reply_to between msguser and content, so every argument after msguser moves one slot
	 * later than in the plain comment template.
	 */
	public static final String PROTOCOL_SNSCOMMENT_REPLY = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsComment&msgid=%s&msguser=%s&reply_to=%s&content=%s&user_hex=%s&client_info=%s";
	/**
	 * Takes user_hex and client_info.
	 */
	public static final String PROTOCOL_MYVIP = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMyVips&user_hex=%s&client_info=%s";

	/**
	 * vtype is %s but count is %d, so the count must be an integer.
	 */
	public static final String PROTOCOL_SHOP_BUY = "http://www.streamhub.example/index.php?action=Phone/Android&do=buyVip&vtype=%s&count=%d&user_hex=%s&client_info=%s";

	/**
	 * Ends in "&" so a caller can append "do=..." and further pairs directly without adding a
	 * separator.
	 */
	public static final String PROTOCOL_PREFIX = "http://www.streamhub.example/index.php?action=Phone/Android&";
	// 送礼物
	public static final String PROTOCOL_SEND_GIFT = "http://www.streamhub.example/index.php?action=Phone/Android&do=UserAction&type=1&room_user_id=%s&to_user_id=%s&attribute=%s&param=%d&user_hex=%s&swfgift=%s&client_info=%s&isb=%d";
	// 抽奖
	public static final String PROTOCOL_LUCKDRAW = "http://www.streamhub.example/index.php?action=Phone/Android&do=lottery&type=%s&user_hex=%s&client_info=%s";
	/**
	 * room_user_id comes last, after user_hex and client_info.
	 */
	public static final String PROTOCOL_GETLUCK_GIFTS = "http://www.streamhub.example/index.php?action=Phone/Android&do=getLelefanGift&user_hex=%s&client_info=%s&room_user_id=%s";

	// 签到规则
	public static final String PROTOCOL_SIGNRULE = "http://www.streamhub.example/index.php?action=Phone/Android&do=signIntro&client_info=%s";

	/**
	 * Two %s slots: user_hex and client_info.
	 */
	public static final String PROTOCOL_SHOP_PRICES = "http://www.streamhub.example/index.php?action=Phone/Android&do=getVipInfo&user_hex=%s&client_info=%s";

	/**
	 * gid comes third, after user_hex and client_info.
	 */
	public static final String PROTOCOL_BUYGOODS = "http://www.streamhub.example/index.php?action=Phone/Android&do=integralExchange&user_hex=%s&client_info=%s&gid=%s";
	/**
	 * count is %s here, not %d. Any object is accepted and formatted through its string form, so
	 * an Integer 2 becomes "2".
	 */
	public static final String PROTOCOL_BUYCAR = "http://www.streamhub.example/index.php?action=Phone/Android&do=buyCar&user_hex=%s&client_info=%s&carid=%s&count=%s";
	/**
	 * carid and status follow user_hex and client_info, both as %s.
	 */
	public static final String PROTOCOL_SETPROP = "http://www.streamhub.example/index.php?action=Phone/Android&do=setMyCar&user_hex=%s&client_info=%s&carid=%s&status=%s";

	/**
	 * Fixed page address with no placeholders.
	 */
	public static final String PROTOCOL_USE_AGREEMENT = "http://x1.streamcdn.example/style/xiu/mobile/solnotor/v1/tpl/pact.html";

	// 获取礼物信息图片前缀
	public static final String PROTOCOL_GET_GIFT_IMG = "http://x3.streamcdn.example/style/xiu/v1/img/gf_ios/dyn_ios%s.png";
	// 获取礼物动画前缀
	public static final String PROTOCOL_GET_GIFTFLASH = "http://x1.streamcdn.example/flashApp/vshow/gift_phone/";

	/**
	 * Takes only the account and none of the usual user_hex or client_info values.
	 */
	public static final String PROTOCOL_CHECK_USER = "http://user.streamhub.example/index.php?action=Reg&do=AppCheckUser&client=1&account=%s";

	/**
	 * Fixed endpoint with no placeholders, so it needs no String.format call; the same holds for
	 * the next one.
	 */
	public static final String PROTOCOL_REG = "http://user.streamhub.example/index.php?action=Reg&do=AppSignUp";

	/**
	 * Fixed endpoint, used as written.
	 */
	public static final String PROTOCOL_SIGNIN = "http://user.streamhub.example/index.php?action=Login&do=AppLoginSubmit";

	/**
	 * Bare base address ending in "/".
	 */
	public static final String PROTOCOL_ROOM_HERATBEAT = "http://m.streamhub.example/";
	// 获取推送端口
	public static final String PROTOCOL_PUSH_PORT = "http://www.streamhub.example/index.php?action=Phone/Android&do=getPushInfo&client_info=%s";
	/**
	 * Two %s slots: user_hex and client_info.
	 */
	public static final String PROTOCOL_GATHER_SUNCARD = "http://www.streamhub.example/index.php?action=Phone/Android&do=collectSunCard&user_hex=%s&client_info=%s";
	/**
	 * Same two-argument order as the template above.
	 */
	public static final String PROTOCOL_SUNSTATE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMySunStatus&user_hex=%s&client_info=%s";

	// 领取
	public static final String PROTOCOL_GATHER_SUN = "http://www.streamhub.example/index.php?action=Phone/Android&do=collectSunFlower&user_hex=%s&client_info=%s&room_user_id=%s";

	// 获取奖项
	public static final String PROTOCOL_GET_AWARD = "http://www.streamhub.example/index.php?action=Phone/Android&do=getAward&user_hex=%s&client_info=%s&task_id=%s";

	// OPEN第三方登录
	public static final String PROTOCOL_OPEN_PREFIX = "http://user.streamhub.example/index.php?action=OAuth&";

	// 第三方登陆
	public static final String PROTOCOL_SOLNOTOR_OPEN = PROTOCOL_OPEN_PREFIX + "do=AppLogin&from=android&tag=%s&uid=%s&name=%s&access_token=%s&token=%s&client_info=%s";

	/**
	 * The nickname is inserted unchanged by String.format, so characters such as & or spaces go
	 * into the query as they are unless encoded first.
	 */
	public static final String PROTOCOL_CHECK_USERNICKE = "http://www.streamhub.example/index.php?action=Phone/Android&do=checkNick&user_hex=%s&nickname=%s&client_info=%s";

	// 向主播送花
	public static final String PROTOCOL_SEND_SUN = "http://www.streamhub.example/index.php?action=Phone/Android&do=sendSun&user_hex=%s&client_info=%s&room_user_id=%s";

	// 设为管理或取消管理
	public static String PROTOCOL_USER_PERMISSION = "http://www.streamhub.example/index.php?action=Phone/Android&do=audienceManageAct&type=%d&room_user_id=%s&user_hex=%s&user_id=%s&client_info=%s";

	/**
	 * Non-final; room_user_id is %s and type is %d.
	 */
	public static String PROTOCOL_ROOM_RANK_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getRoomFansList&room_user_id=%s&type=%d&client_info=%s";
	// 辅助检测是否连接
	public static final String PROTOCOL_IS_ONLINE = "http://www.streamhub.example/index.php?action=Phone/Android&do=checkZblive&room_user_id=%s&client_info=%s";
	/**
	 * type is %d and comes first, followed by user_hex, uniqid and client_info.
	 */
	public static String PROTOCOL_PUSH_SERVICE = "http://www.streamhub.example/index.php?action=Phone/Android&do=setDeviceToken&type=%d&user_hex=%s&uniqid=%s&client_info=%s";
	// 获取观众信息
	public static String PROTOCOL_USER_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getAudienceList&room_user_id=%s&page=%d&num=%d&client_info=%s&type=%s";
	// 更改昵称
	public static String PROTOCOL_UPDATE_NICKNAME = "http://www.streamhub.example/index.php?action=Phone/Android&do=setNick&user_hex=%s&nickname=%s&client_info=%s";
	// MyiShow
	public static String PROTOCOL_MYISHOW = "http://www.streamhub.example/index.php?action=Phone/Android&do=getUserinfo&user_hex=%s&client_info=%s";
	// 热门动态
	public static final String PROTOCOL_SNSINDEX = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsIndex&page=%d&num=%d&lasttime=%d&&user_hex=%s&client_info=%s";
	//我的动态
	public static final String PROTOCOL_MY_MOOD = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMySnsMsg&page=%d&num=%d&&user_hex=%s&client_info=%s";
	//删除我的动态
	public static final String PROTOCOL_DEL_MY_MOOD = "http://www.streamhub.example/index.php?action=Phone/Android&do=delSnsMsg&msgid=%s&user_hex=%s&client_info=%s";
	//最热活动
	public static final String PROTOCOL_ACTIVITY_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getActivityAd&user_hex=%s&client_info=%s";
	//最新动态
	public static final String PROTOCOL_SNSNEWEST = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsAllZbMsg&page=%d&num=%d&lasttime=%d&user_hex=%s&client_info=%s";
	//相册
	public static final String PROTOCOL_SNSPHOTOWALL = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsPhotoWall&page=%d&more=%d&order=%s&num=%d&user_hex=%s&client_info=%s";
	// 主播相册
	public static final String PROTOCOL_ALBUM = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsZbPhotos&page=%d&num=%d&user_hex=%s&client_info=%s&room_user_id=%s";
	//获取验证码
	public static final String PROTOCOL_GET_AUTH = "http://user.streamhub.example/api/verifycode.php";
	//检查验证码正确性
	public static final String PROTOCOL_CHECK_AUTH = "http://user.streamhub.example/api/check_auth.php";
	// 绑定手机
	public static final String PROTOCOL_GETCODE = "http://www.streamhub.example/index.php?action=Phone/Android&do=phoneSendCode&user_hex=%s&client_info=%s&phone=%s";
	/**
	 * Extends the send-code template with code as the last slot, after phone.
	 */
	public static final String PROTOCOL_BINDPHONE = "http://www.streamhub.example/index.php?action=Phone/Android&do=phoneBind&user_hex=%s&client_info=%s&phone=%s&code=%s";
	//发表动态
	public static final String PROTOCOL_SENDMOOD = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsPublish&text=%s&img=%s&video=&user_hex=%s&client_info=%s";
	//我的礼包
	public static final String PROTOCOL_GET_BAG_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getGiftBagList&user_hex=%s&client_info=%s";
	//幸运-我的key
	public static final String PROTOCOL_GET_MYKEY = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMyKeys&user_hex=%s&client_info=%s";
	//我的豆子
	public static final String PROTOCOL_GET_USER_DOU = "http://www.streamhub.example/index.php?action=Phone/Android&do=getDou&user_hex=%s&client_info=%s";
	//幸运-幸运排行榜历史
	public static final String PROTOCOL_GET_LUCKHISTORY = "http://www.streamhub.example/index.php?action=Phone/Android&do=getLotteryData&user_hex=%s&client_info=%s";
	//幸运-我的抽奖
	public static final String PROTOCOL_GET_MYLUCKDATA = "http://www.streamhub.example/index.php?action=Phone/Android&do=getMyLotteryRecord&user_hex=%s&client_info=%s";
	//获取礼物列表
	public static final String PROTOCOL_GET_GIFT_LIST = "http://www.streamhub.example/index.php?action=Phone/Android&do=getGiftListInfo&client_info=%s";
	//更新礼物种类
	public static final String PROTOCOL_UPDATE_GIFT_TYPE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getGiftList&client_info=%s";
	//更新礼物形式
	public static final String PROTOCOL_UPDATE_GIFT_SHAPE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getGiftInfo&client_info=%s";
	//点赞
	public static final String PROTOCOL_LIKE = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsMsgLike&msgid=%s&msg_userid=%s&optype=%d&user_hex=%s&client_info=%s";
	//推荐点赞
	public static final String PROTOCOL_ONE_SNS_RECOMMENT = "http://www.streamhub.example/index.php?action=Phone/Android&do=snsOneRecommend&msgid=%s&room_user_id=%s&user_hex=%s&client_info=%s";
	//推荐点赞更多
	public static final String PROTOCOL_RECOMMEND_TOPMORE = "http://www.streamhub.example/index.php?action=Phone/Android&do=getRecommendTopMore&num=%d&page=%d&user_hex=%s&client_info=%s";
	//点歌
	public static final String PROTOCOL_SONG = "http://www.streamhub.example/index.php?action=Phone/Android&do=getDemandedSongList&room_user_id=%s&page=%d&num=%d&client_info=%s";
	//SOD提示
	public static final String PROTOCOL_SOD = "http://www.streamhub.example/index.php?action=Phone/Android&do=getSODList&room_user_id=%s&page=%d&num=%d&client_info=%s";


	//签到
	public static final String D_TIME = "dtime";
	/**
	 * Keys for the data, error code and result values.
	 */
	public static final String DATA = "data";
	public static final String ERRORCODE = "errorcode";
	public static final String RESULT="result";
	/**
	 * Non-final, like the gift keys below, so its text can be changed at run time for every reader
	 * at once.
	 */
	public static String GIFT_NUMBER = "number";
	//礼物数据
	public static String GIFT_NAME = "name";
	/**
	 * Gift id key; see the note on GIFT_NUMBER.
	 */
	public static String GIFT_ID = "gid";
	/**
	 * Gift locations key, also non-final.
	 */
	public static String GIFT_LOCATIONS = "locations";
	/**
	 * Gift picture key, also non-final.
	 */
	public static String GIFT_PIC_KEY = "pic_key";

	//视频接口
	public static final String PROTOCOL_GETVIDEOURL = "%s&room_user_id=%s&type=%d&format=rtmp&client_info=%s";

	/**
	 * Its value, 11, lies outside the 31 to 39 range below, so the two groups cannot collide.
	 */
	public static final int BUTTON_DISMISS_MSG_ID = 11;
	/**
	 * Never assigned in this class, so it stays null until some caller sets it. Formatting it with
	 * %s before then gives the text "null".
	 */
	public static String TIMESTAMP;

	/**
	 * Codes 31 to 39 are consecutive and distinct, so each loading or live-show event has its own
	 * value.
	 */
	public static final int LOADING_UPDATE = 31;
	public static final int LOADING_HIDE = 32;
	public static final int LIVESHOW_DEFAULT_PAGE = 33;
	public static final int LIVESHOW_FUCOS = 34;
	public static final int LIVESHOW_CHAT_BACK = 35;
	public static final int LIVESHOW_LOGIN_ALERT = 36;
	public static final int LIVESHOW_SEND_MSG = 37;
	public static final int LIVESHOW_LOGIN_FOCUS_ALERT = 38;
	public static final int LIVESHOW_LOGIN_SHARE_ALERT = 39;

	/**
	 * Key used to record that a guide was completed.
	 */
	public static final String GUIDE_OK = "guide_ok";
	/**
	 * Key for the gift guide; differs from the chat guide key on the next line.
	 */
	public static final String LIVESHOW_GIFT_GUIDE = "gift_guide";
	public static final String LIVESHOW_CHAT_GUIDE = "chat_guide";

	/**
	 * Shared key name.
	 */
	public static final String COMMON_KEY = "common_key";

	/**
	 * Non-final share link, so it can be replaced at run time.
	 */
	public static String WX_SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.sylera.ishow&ckey=YOUR_CKEY";
	
	/**
	 * Share endpoint with no placeholders.
	 */
	public static String COMMON_SHARE_URL = "http://www.streamhub.example/xapi/feed.php";
	
	/**
	 * Returns the display scale factor from the Context's resources; c must not be null. With
	 * density 2.0, a size of 48dp becomes 96 pixels by multiplication.
	 */
	public static float getDensity(Context c){
		return c.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Delegates to the private builder. Each call makes a new animation whose listener is bound to
	 * ib, so one animation object serves one button only. The animation is returned unstarted; it
	 * runs only once the caller starts it on a view.
	 */
	public static AlphaAnimation getFadeOutAnim(ImageButton ib) {
		return initTopAnima(ib);
	}

	// 淡出动画，结束后隐藏按钮
	private static AlphaAnimation initTopAnima(final ImageButton ib) {
		// Runs alpha from 1 (fully opaque) to 0 (transparent).
		AlphaAnimation anima0to1 = new AlphaAnimation(1, 0);
		// Accelerating: the fade starts slowly and speeds up toward the end.
		anima0to1.setInterpolator(new AccelerateInterpolator());
		// The whole fade lasts 500 milliseconds.
		anima0to1.setDuration(500);
		// fillAfter is never set, so when the animation ends the button would snap back to full
		// opacity. Hiding it in the end callback stops it from reappearing.
		anima0to1.setAnimationListener(new Animation.AnimationListener() {

			// Empty because the listener interface requires this callback; nothing needs to happen
			// when the fade starts.
			@Override
			public void onAnimationStart(Animation animation) {
			}

			// Empty; the animation has no repeat count set, so this is not expected to do
			// anything.
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Called once the fade has finished, which is when the button is hidden.
			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE also removes the button from layout space, so neighbouring views may shift.
				// Showing it again requires setting it back to VISIBLE.
				ib.setVisibility(View.GONE);
			}
		});
		// Returned without being started, which leaves timing to the caller.
		return anima0to1;
	}
	
	//等级
	public static String GRADE_INFO_URL = "http://www.streamhub.example/index.php?action=Phone/View&do=Notice&id=6";
	//开启财富等级
	public static String WEALTH_INFO_URL = "http://www.streamhub.example/index.php?action=Phone/View&do=Notice&id=7";
	/**
	 * Two %s slots inside the file name. For example, format(PROTOCOL_BADGE, "a", "3") ends in
	 * "hz_a_v3.png".
	 */
	public static final String PROTOCOL_BADGE = "http://x1.streamcdn.example/style/xiu/base/v1/img/mobile/hz_app/hz_%s_v%s.png";

}
