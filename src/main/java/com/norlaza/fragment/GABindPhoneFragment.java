/*
 * Adds nothing to GABaseFragment. GAYKBindPhoneFragment extends it, so that class falls back to
 * this one's layout when it has none of its own.
 */
package com.norlaza.fragment;

public class GABindPhoneFragment extends GABaseFragment {
}
