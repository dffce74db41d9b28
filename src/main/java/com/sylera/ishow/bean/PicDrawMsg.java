/*
 * Describes one drawing-stroke message: message type, pen type, line width and colour as ints, and
 * the stroke's points with their count. pointCount is stored apart from pointNodesList, so nothing
 * here keeps it equal to the list size; whoever fills the list must set the count as well.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;
import java.util.List;

public class PicDrawMsg {

	private String msgType; 
	private int penType;
	private int lineWidth;
	private int lineColor;
	private int pointCount;
	/**
	 * Created empty, so getPointNodesList is non-null until setPointNodesList replaces it.
	 */
	private List<PointNode> pointNodesList = new ArrayList<PointNode>();

	public int getLineColor() {
		return lineColor;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public String getMsgType() {
		return msgType;
	}

	public int getPenType() {
		return penType;
	}

	public int getPointCount() {
		return pointCount;
	}

	public List<PointNode> getPointNodesList() {
		return pointNodesList;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setPenType(int penType) {
		this.penType = penType;
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public void setPointNodesList(List<PointNode> pointNodesList) {
		this.pointNodesList = pointNodesList;
	}
}
