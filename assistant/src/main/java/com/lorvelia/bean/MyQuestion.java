package com.lorvelia.bean;

/**
 * A question of the user's own lists (asked, answered, collected).
 */
public class MyQuestion extends Question {

	private static final long serialVersionUID = 1L;
}
