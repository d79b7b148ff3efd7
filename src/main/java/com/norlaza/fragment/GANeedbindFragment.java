/*
 * Adds nothing; its layout is looked up by class name and its clicks are routed by GABaseFragment.
 */
package com.norlaza.fragment;

public class GANeedbindFragment extends GABaseFragment {
}
