/*
 * Draws a month grid of CalendarDate cells, each with a day number and, below it, the value of
 * getChinaDay. Cells outside the current month are grayed and blanked. A cell gets the selected
 * background when its isSelected flag is set. Its number takes the main color when the cell is in
 * the month and has the same day-of-month as the CalendarDate given at construction.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.steward.entity.CalendarDate;
import com.lorvelia.wireless.to8to.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private List<CalendarDate> days;
    private Drawable selectedDrawable;
    private int selectedPosition = -1;
    private int selectedBgRes;
    private CalendarDate selectedDate;

    /**
     * calendarDate must be non-null before any in-month cell is drawn, because getView reads its
     * getDay for every such cell.
     */
    public CalendarAdapter(Context context, List<CalendarDate> days, CalendarDate calendarDate) {
        this.context = context;
        this.days = days;
        selectedDrawable = context.getResources().getDrawable(R.drawable.bg_date_green);
        selectedBgRes = R.drawable.bg_date_green;
        selectedDate = calendarDate;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return days.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CalendarDate day = days.get(i);
        // A fresh view is inflated on every call and the passed-in view is not reused, so no
        // colors or backgrounds carry over from one cell to another.
        view = LayoutInflater.from(context).inflate(R.layout.calendar_day_info,null,false);
        TextView tv = (TextView) view.findViewById(R.id.txt_day_num);
        TextView tvNongLi = (TextView) view.findViewById(R.id.txt_day_nongli);
        tv.setText(day.getDay() + "");
        tvNongLi.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        if (!day.isCurrMonthDate()) {
            tv.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            //农历日期置为空
            tvNongLi.setText("");
            tv.setText("");
        } else {
            tvNongLi.setText(day.getChinaDay() + "");

        }
        if (day.getYear() == today.get(Calendar.YEAR) && day.getMonth() == today.get(Calendar.MONTH) && day.getDay() == today.get(Calendar
                .DAY_OF_MONTH)) {
        }
        // Only the day-of-month is compared, so a 15th in the shown month matches a selected date
        // of the 15th in any month. A cell that is also flagged selected switches to white text so
        // it stands out on the selected background.
        if(day.isCurrMonthDate()&&day.getDay()==selectedDate.getDay()){
            tv.setTextColor(context.getResources().getColor(R.color.main_color));
            if(day.getIsSelected()){
                tv.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        if(day.getIsSelected()){
            tv.setBackgroundResource(selectedBgRes);
        }else {
            // A resource id of 0 sets no background.
            tv.setBackgroundResource(0);
        }
        return view;
    }
}
