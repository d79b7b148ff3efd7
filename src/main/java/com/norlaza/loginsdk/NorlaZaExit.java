/*
 * The two answers of the exit dialog: the tests expect the confirm button to call onsuccessful and
 * the cancel button to call oncancel.
 */
package com.norlaza.loginsdk;

public interface NorlaZaExit {
	void onsuccessful();

	void oncancel();
}
