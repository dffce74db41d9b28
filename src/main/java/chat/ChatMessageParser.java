/*
 * Turns raw chat-socket text into chat events. dispatch parses a JSON string, drops it if
 * checkError reports a known error code, then routes it by its "type" field to a handler. Join and
 * send messages are formatted here into styled text built by SpannableUtils; other types go to
 * separate handler classes. Each formatted line is a two-slot SpannableStringBuilder array, a time
 * prefix then the body, wrapped by EventEntry.obtainEvent and posted through EventBusHelper.
 * Non-string input and unparsable JSON are ignored without any event.
 */
package chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.sylera.ishow.R;
import com.sylera.ishow.util.StringUtils;

import model.EventEntry;
import model.UserOptInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageParser {

    /**
     * Only String input is handled; any other object, including null, falls through and nothing
     * happens.
     */
    public static void dispatch(Object obj, Context context) {
        if (obj instanceof String) {
            JSONObject messageObj = null;
            try {
                messageObj = new JSONObject((String) obj);
            } catch (JSONException e) {
                // Malformed JSON is dropped silently and no event is posted.
                return;
            }

            // When checkError returns false it has already posted the error text, so here the
            // message is only discarded.
            if (!checkError(messageObj))
                return;

            String type = messageObj.optString("type");
            if (StringUtils.isEmpty(type))
                return;

            switch (type) {
            case "join":// 进入房间
                handleJoin(messageObj, context);
                break;
            case "send":
                // A "public" of "1" formats a public line unless "ns" is "11", in which case the
                // message is skipped. A "public" of "-1" formats a private line. Any other value,
                // or a missing field, posts nothing.
                if ("1".equals(messageObj.optString("public"))) {
                    if (!"11".equals(messageObj.optString("ns")))
                        handleSend(messageObj, context, true);
                } else if ("-1".equals(messageObj.optString("public"))) {
                    handleSend(messageObj, context, false);
                }
                break;
            case "notice":
                EnterRoomNotice.handleRoomEnterMessage(messageObj, context);
                break;
            case "gift": // 礼物更新
                GiftNotifier.showGiftAnimation(messageObj, context);
                break;
            case "waring":
                SystemNoticeHandler.handleSystemNotice(messageObj, context);
                break;
            case "sysnotice":
                LelefanGiftMessage.handleGiftMessage(messageObj, context);
                break;
            case "game":
                LelefanGiftHandler.handleChatMessage(messageObj, context);
                break;
            case "action":
                KickMuteMessages.handleRoomAdminMessage(messageObj, context);
                break;
            // Unrecognized types are ignored.
            default:
                break;
            }
        }
    }

    /**
     * Posts the plain greeting line for a joining user who has no car name. The nickname becomes a
     * name span carrying userInfo; it is left out when empty, and the greeting text still posts.
     */
    public static void showWelcome(String carId, String nickname,
            String carName, Context context, UserOptInfo userInfo) {
        SpannableStringBuilder[] stringBuilders = new SpannableStringBuilder[2];
        // Slot 0 holds the time prefix in handleSend; join lines have no send time, so it stays
        // null.
        stringBuilders[0] = null;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        stringBuilders[1] = builder;
        builder.append("欢迎");

        SpannableString nameString = SpannableUtils.createNameSpan(nickname,
                context, userInfo, R.color.chat_name_color);
        if (null != nameString)
            builder.append(nameString);
        builder.append("进入房间");
        EventEntry eventEntry = EventEntry.obtainEvent(1008, stringBuilders);
        EventBusHelper.postEntry(eventEntry);
    }

    /**
     * Builds the car variant of the join line: greeting, nickname, the car name in a separate
     * color, and the car picture as a tagged image span that carries tag.
     */
    public static void showCarEnter(String carId, String nickname,
            String carName, Context context, UserOptInfo userInfo, String tag) {
        String carUrl = String.format(
                "http://cdn.example/style/show/v1/img/col/cr_show_v1/newImage/%s_car.png",
                carId);
        // loadImageSync makes the calling thread wait until the image comes from memory, disk or
        // network. Both caches are enabled, so repeat entries of the same car can reuse the
        // bitmap.
        Bitmap carBitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(carUrl,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
        // If the car image cannot be loaded, no join line is posted at all, not even the plain
        // greeting.
        if (null != carBitmap) {
            SpannableStringBuilder[] stringBuilders = new SpannableStringBuilder[2];
            stringBuilders[0] = null;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            stringBuilders[1] = builder;
            builder.append("欢迎").append(" ");

            SpannableString nameString = SpannableUtils.createNameSpan(
                    nickname, context, userInfo, R.color.chat_name_color);
            if (null != nameString)
                builder.append(nameString);
            builder.append(" ").append("开着").append(" ");
            // A null UserOptInfo is passed for the car name, so that span refers to no user.
            SpannableString carNameSpan = SpannableUtils.createNameSpan(
                    carName, context, null, R.color.type_item_bg_over);
            if (null != carNameSpan)
                builder.append(carNameSpan).append(" ");
            // The image height comes from a dimension resource; createTaggedImageSpan scales the
            // width to keep the bitmap's aspect ratio.
            int carImageSize = (int) context.getResources().getDimension(
                    R.dimen.sp_size_31);
            SpannableString carImageSpan = SpannableUtils.createTaggedImageSpan(
                    context, new BitmapDrawable(carBitmap), carImageSize, tag);
            if (null != carImageSpan)
                builder.append(carImageSpan);
            builder.append("进入房间");
            EventEntry eventEntry = EventEntry.obtainEvent(1008,
                    stringBuilders);
            EventBusHelper.postEntry(eventEntry);
        }
    }

    /**
     * Reads the sender from send_user_info and the car data from chatdo ("cid", "cname", "cf"). A
     * message missing send_user_id, send_user_info or chatdo posts nothing.
     */
    private static void handleJoin(JSONObject messageObj, Context context) {
        String userId = messageObj.optString("send_user_id");
        JSONObject userJson = messageObj.optJSONObject("send_user_info");
        if (TextUtils.isEmpty(userId) || null == userJson)
            return;
        JSONObject json = messageObj.optJSONObject("chatdo");
        if (null == json)
            return;

        String carId = json.optString("cid");
        String carName = json.optString("cname");
        String userTag = json.optString("cf");
        String sendUserId = userJson.optString("user_id");
        String nickname = userJson.optString("nickname");
        UserOptInfo userInfo = new UserOptInfo();
        userInfo.setId(sendUserId);
        userInfo.setNickname(nickname);
        // A non-empty car name selects the car line, otherwise the plain welcome; a chatdo with
        // "cname" of "" goes to showWelcome.
        if (!TextUtils.isEmpty(carName)) {
            showCarEnter(carId, userJson.optString("nickname"), carName,
                    context, userInfo, userTag);
        } else {
            showWelcome(carId, userJson.optString("nickname"), carName,
                    context, userInfo);
        }
    }

    /**
     * Formats one chat line as optional VIP icon, sender, optional " 对 " plus receiver, then " 说:
     * " and the message, with the send time as a separate prefix. The result is posted as event
     * 1008 when isPublic and as 1006 otherwise.
     */
    private static void handleSend(JSONObject messageObj, Context context,
            boolean isPublic) {
        // The chatdo object must be present; its contents are not otherwise read here.
        if (messageObj.optJSONObject("chatdo") == null
                || TextUtils.isEmpty(messageObj.optJSONObject("chatdo")
                        .toString()))
            return;
        String time = messageObj.optString("sendtime");
        boolean isVip = isVip(messageObj);
        JSONObject sendUserInfoJson = messageObj.optJSONObject("send_user_info");
        if (null == sendUserInfoJson)
            return;
        JSONObject toUserInfoJson = messageObj.optJSONObject("to_user_info");
        String chatmsg = messageObj.optString("chatmsg");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // This is null when sendtime is empty or lacks the expected form; the array then carries a
        // null prefix, as join lines do.
        SpannableStringBuilder prefixSpan = SpannableUtils
                .createColoredPrefix(time, context);

        String sendUserId = sendUserInfoJson.optString("user_id");
        String sendUserNickName = sendUserInfoJson.optString("nickname");
        UserOptInfo userInfo = new UserOptInfo();
        userInfo.setNickname(sendUserNickName);
        userInfo.setId(sendUserId);

        // Stays empty when there is no to_user_info; it is only used when the receiver nickname is
        // non-empty.
        UserOptInfo toUserInfo = new UserOptInfo();
        if (null != toUserInfoJson) {
            String toUserId = toUserInfoJson.optString("user_id");
            String toUserNickName = toUserInfoJson.optString("nickname");
            toUserInfo.setId(toUserId);
            toUserInfo.setNickname(toUserNickName);
        }

        if (isVip) {
            SpannableString vSpan = SpannableUtils.createDrawableSpan(context,
                    R.drawable.main_vip_rgb);
            if (null != vSpan)
                builder.append(" ").append(vSpan).append(" ");
        }
        SpannableString nameSpan = SpannableUtils.createNameSpan(
                sendUserInfoJson.optString("nickname"), context, userInfo,
                R.color.chat_name_color);
        if (null != nameSpan) {
            builder.append(nameSpan);
        }
        // The receiver part is added only for a non-empty receiver nickname, so a line without one
        // reads sender, then the colon text.
        if (null != toUserInfoJson
                && !StringUtils.isEmpty(toUserInfoJson.optString("nickname"))) {
            builder.append(" 对 ");
            SpannableString toNameSpan = SpannableUtils.createNameSpan(
                    toUserInfoJson.optString("nickname"), context, toUserInfo,
                    R.color.chat_name_color);
            if (null != toNameSpan)
                builder.append(toNameSpan);
        }
        // Added even when chatmsg is empty; createEmojiSpans then returns null and the line ends
        // after the colon.
        builder.append(" 说: ");
        SpannableString chatmsgSpans = SpannableUtils.createEmojiSpans(chatmsg,
                context);
        if (null != chatmsgSpans) {
            builder.append(chatmsgSpans);
        }

        SpannableStringBuilder[] stringBuilders = { prefixSpan, builder };
        if (isPublic) {
            EventEntry eventEntry = EventEntry.obtainEvent(1008,
                    stringBuilders);
            EventBusHelper.postEntry(eventEntry);
        } else {
            EventEntry privatEventEntry = EventEntry.obtainEvent(1006,
                    stringBuilders);
            EventBusHelper.postEntry(privatEventEntry);
        }
    }

    /**
     * Maps a "chatno" code to a user-facing message. A recognized code posts that text as event
     * 1021 and returns false, so dispatch drops the message. A missing chatno reads as 0 through
     * optInt, and 0 or any unlisted code returns true and lets the message through.
     */
    private static boolean checkError(JSONObject jsonObject) {
        int chatno = jsonObject.optInt("chatno");
        String errorMsg = "";

        if (chatno == -1001) {
            errorMsg = "您已经被禁言";
        } else if (chatno == -1003) {
            errorMsg = "房间公聊关闭";
        } else if (chatno == -1016) {
            errorMsg = "布衣1用户发言不能超过10个字";
        } else if (chatno == -2002) {
            errorMsg = "非法消息，您可能已在别出登陆";
        } else if (chatno == -2004) {
            errorMsg = "您的账号在别处登陆，您将不能发送和接受消息";
        } else if (chatno == -1007) {
            errorMsg = "权限不够，请先升级到布衣3";
        } else if (chatno == -1000) {
            errorMsg = "请先登陆";
        } else if (chatno == -1018) {
            errorMsg = "新用户在注册两天内，进房间15分钟后才能发言！";
        } else if (chatno == -2005) {
            errorMsg = "秀才及秀才级别以上或VIP用户才可以发言哦";
        } else if (chatno == -1020) {
            errorMsg = "秀才3及以上级别才能发言哦";
        } else if (chatno == -1021) {
            errorMsg = "房间公聊仅对管理员开启";
        } else if (chatno == -1022) {
            errorMsg = "房间私聊仅对管理员开启";
        } else if (chatno == -1023) {
            errorMsg = "私聊对象不在本房间哦";
        } else if (chatno == -1025) {
            errorMsg = "主播没有开启私聊哦";
        }

        // An empty message here means the code matched none of the branches.
        if (StringUtils.isEmpty(errorMsg))
            return true;
        else {
            EventEntry entry = EventEntry.obtainEvent(1021, errorMsg);
            EventBusHelper.postEntry(entry);
        }
        return false;
    }

    /**
     * VIP means send_user_info.phone_ext.green equals "1". A numeric 1 also passes, because
     * optString converts it to "1". A missing level at any step yields false.
     */
    private static boolean isVip(JSONObject json) {
        boolean ret = false;
        JSONObject userObj = json.optJSONObject("send_user_info");
        if (null != userObj) {
            JSONObject vipObj = userObj.optJSONObject("phone_ext");
            if (null != vipObj && "1".equals(vipObj.optString("green")))
                ret = true;
        }
        return ret;
    }
}
