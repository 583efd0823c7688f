package com.lorvelia.bean;

/**
 * A question found by the Q&A search; it has the fields of Question.
 */
public class AboutQuestion extends Question {

	private static final long serialVersionUID = 1L;
}
