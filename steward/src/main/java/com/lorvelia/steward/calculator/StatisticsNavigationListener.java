/*
 * Click handler that first reports an event value through the hosting BaseActivity and then opens
 * the target activity class. The context passed in must be a BaseActivity, or onClick throws
 * ClassCastException.
 */
package com.lorvelia.steward.calculator;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvelia.steward.BaseActivity;

/**
 * Description:计算器统计导航监听
 */
public class StatisticsNavigationListener implements View.OnClickListener {

    private Class<?> targetClass;
    private Context context;
    private String eventValue;


    public StatisticsNavigationListener(Context context, Class<?> clazz, String eventValue) {
        this.targetClass = clazz;
        this.context = context;
        this.eventValue = eventValue;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity)context).onStatisticserEventValue(eventValue);
        // The screen starts only after the event is reported, using a plain intent that carries no
        // extras.
        Intent intent = new Intent(context, targetClass);
        context.startActivity(intent);


    }
}
