/*
 * A full-width DatePicker dialog anchored to the bottom that takes and returns strings. Bounds and
 * the default date are parsed from "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Confirming rebuilds the
 * picked day at midnight, dismisses, formats the day back with PATTERN and hands it to the
 * listener.
 */
package com.brivivia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.brivivia.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期：可选范围和结果都用 “yyyy-MM-dd HH:mm” 表示（时间取 00:00）
 */
public class DateSelectDialog extends Dialog {

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    public final DatePicker datePicker;
    public final OnDateSelectListener onDateSelectListener;

    public DateSelectDialog(Context context, OnDateSelectListener listener, String minDate, String maxDate) {
        super(context);
        this.onDateSelectListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_date_select);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        datePicker = findViewById(R.id.date_picker);
        // A null or unparsable bound is skipped, leaving the picker's own limit on that side.
        Date min = parse(minDate);
        Date max = parse(maxDate);
        if (min != null) {
            datePicker.setMinDate(min.getTime());
        }
        if (max != null) {
            datePicker.setMaxDate(max.getTime());
        }
        findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear zeroes hour, minute, second and millisecond, so the result always ends in
                // " 00:00".
                calendar.clear();
                // DatePicker months are 0-based like Calendar's, so they pass straight through.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dismiss();
                if (onDateSelectListener != null) {
                    // The day is formatted in the default time zone, the same one
                    // Calendar.getInstance used, so it does not shift.
                    onDateSelectListener.onDateSelected(new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime()));
                }
            }
        });
    }

    /**
     * 预选的日期，“yyyy-MM-dd HH:mm” 或 “yyyy-MM-dd”
     */
    public void setDefaultDate(String date) {
        Date parsed = parse(date);
        // Unparsable input leaves the picker on its current date.
        if (parsed == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Only year, month and day are used; any time part of the input is dropped.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        // The full pattern is tried first. A date-only string fails it at the missing time, then
        // "yyyy-MM-dd" reads it as midnight.
        for (String pattern : new String[]{PATTERN, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        // Returns null when neither pattern matches, and both callers treat that as no value.
        return null;
    }
}
