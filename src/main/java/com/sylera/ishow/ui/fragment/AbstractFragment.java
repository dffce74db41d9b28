/*
 * Empty abstract subclass of BaseFragment that adds no members of its own.
 */
package com.sylera.ishow.ui.fragment;

public abstract class AbstractFragment extends BaseFragment {
}
