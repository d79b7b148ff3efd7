/*
 * Adds nothing. Its verify click, which stores phone and code for the reset screen, is handled in
 * GABaseFragment.
 */
package com.norlaza.fragment;

public class GAForgetPasswordFragment extends GABaseFragment {
}
