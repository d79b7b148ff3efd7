/*
 * Adds nothing; its sms and phonelogin clicks are sent to the server by GABaseFragment.
 */
package com.norlaza.fragment;

public class GAPhoneLoginFragment extends GABaseFragment {
}
