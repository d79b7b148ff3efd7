/*
 * Has no code of its own; it uses the layout named after its class and GABaseFragment's button
 * routing.
 */
package com.norlaza.fragment;

public class GAAuthorityFragment extends GABaseFragment {
}
