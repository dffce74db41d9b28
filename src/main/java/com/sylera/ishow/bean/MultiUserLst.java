/*
 * A User that is also marked Serializable, used as the element type of MultiJoinRoomBean's
 * user_list.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

public class MultiUserLst  extends User   implements Serializable{
}
