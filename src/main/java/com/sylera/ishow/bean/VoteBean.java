/*
 * Empty class with no fields or methods.
 */
package com.sylera.ishow.bean;

public class VoteBean {

}
