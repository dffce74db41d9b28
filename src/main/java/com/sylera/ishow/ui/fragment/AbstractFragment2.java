/*
 * Abstract subclass of BaseFragment that adds no fields or methods of its own.
 */
package com.sylera.ishow.ui.fragment;

public abstract class AbstractFragment2 extends BaseFragment {
}
