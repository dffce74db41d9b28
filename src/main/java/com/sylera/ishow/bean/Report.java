/*
 * Pairs a type string, fixed when the object is built, with a visibility flag that callers toggle
 * later.
 */
package com.sylera.ishow.bean;

public class Report { 

	private String reportType;  //类型
	/**
	 * visible is not set by the constructor, so every new Report starts as false.
	 */
	private boolean visible;
	
	public Report(String reportType)
	{
		this.reportType = reportType;
	}

	public String getReportType() {
		return reportType;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	
}
