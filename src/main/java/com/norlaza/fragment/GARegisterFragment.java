/*
 * Adds nothing; its register click goes through GABaseFragment, and GAQuickRegisterFragment builds
 * on it.
 */
package com.norlaza.fragment;

public class GARegisterFragment extends GABaseFragment {
}
