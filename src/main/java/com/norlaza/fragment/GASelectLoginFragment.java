/*
 * Adds nothing; its show buttons open the other login screens through NorlaZaMainActivity.
 */
package com.norlaza.fragment;

public class GASelectLoginFragment extends GABaseFragment {
}
