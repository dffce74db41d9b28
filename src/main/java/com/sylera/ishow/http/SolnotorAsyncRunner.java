/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylera.ishow.http;

public class SolnotorAsyncRunner {

}
