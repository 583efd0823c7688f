package com.lorvelia.assistant.activity;

/**
 * Receives the company menu's choice: a Map of filter ids (town, price, fq, mainstyle).
 */
interface CompanyFilterInterface {
	public void filter(Object object);
}
