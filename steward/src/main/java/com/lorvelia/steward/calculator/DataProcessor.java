/*
 * Contract that lets calculator screens ask a processor whether its current inputs are acceptable.
 */
package com.lorvelia.steward.calculator;

public interface DataProcessor {

    public boolean isValid();
}
