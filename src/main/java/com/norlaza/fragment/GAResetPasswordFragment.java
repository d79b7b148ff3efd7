/*
 * Adds nothing; its reset click sends the phone and code kept from the earlier verify step.
 */
package com.norlaza.fragment;

public class GAResetPasswordFragment extends GABaseFragment {
}
