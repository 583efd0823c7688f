package com.lorvelia.steward.calculator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项计算结果：数值和单位，如 210 块、2800 元
 */
public class TCalculatorResult implements Parcelable {

    private double value;
    private String unit;

    public TCalculatorResult(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(unit);
    }

    public static final Creator<TCalculatorResult> CREATOR = new Creator<TCalculatorResult>() {
        @Override
        public TCalculatorResult createFromParcel(Parcel in) {
            return new TCalculatorResult(in.readDouble(), in.readString());
        }

        @Override
        public TCalculatorResult[] newArray(int size) {
            return new TCalculatorResult[size];
        }
    };
}
