/*
 * Declares an activity base whose subclasses each supply one execute action.
 */
package com.lorvelia.steward;

/**
 * 执行一个动作 activity
 */
public abstract class ActionActivity extends ToolbarActivity {


    public abstract void execute();

}
