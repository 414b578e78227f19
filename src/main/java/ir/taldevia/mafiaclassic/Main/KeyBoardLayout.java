/*
 * Shows a picker panel with a title, an icon and a NumberPicker of choices, inflated from
 * layout_keyboard. Callers fill it with INIT, from a list of integers, or INITDoctor, from a fixed
 * list of heal-count options. Either way each picker change reports the chosen index to a
 * PickEvent, and the close button calls MainActivity's hideKeyboardLayout. SetPickerItem fills the
 * picker and recolors it through static helpers that use reflection on NumberPicker's private
 * fields.
 */
package ir.taldevia.mafiaclassic.Main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KeyBoardLayout extends RelativeLayout {
    public KeyBoardLayout(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_keyboard, this, true);
        // Pads the bottom by the status bar height.
        findViewById(R.id.RelMainKeyboard).setPadding(0, 0, 0, Setting.getStatusBarHeight(getContext()));
    }

    /**
     * SelectedItem is matched against the displayed strings, so a value must be passed as text,
     * such as "5". The index sent to event is the position in IntValues: for [1, 2, 99], choosing
     * the third row reports 2.
     */
    public void INIT(List<Integer> IntValues,
                     String SelectedItem, String Title, int ColorTitleId, int IconId, PickEvent event) {
        ((TextView) findViewById(R.id.txtKeyBoardTitle)).setText(Title);
        ((TextView) findViewById(R.id.txtKeyBoardTitle)).setTextColor(getResources().getColor(ColorTitleId));
        ((ImageView) findViewById(R.id.imgIconKeyBoard)).setImageResource(IconId);

        List<String> StringValues = new ArrayList<>();
        for (int i = 0; i < IntValues.size(); i++) {
            // -1 and 99 both show the same fixed label instead of a number.
            if (IntValues.get(i) == -1 || IntValues.get(i) == 99)
                StringValues.add("هر شب");
            else
                StringValues.add("" + IntValues.get(i));
        }
        String[] items = StringValues.toArray(new String[StringValues.size()]);
        SetPickerItem(findViewById(R.id.KeyBoardPicker), items, SelectedItem, event);

        findViewById(R.id.btnCloseKeyboard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().hideKeyboardLayout();
            }
        });
    }

    /**
     * Wraps event so the choice is stored in mLocalData before the caller is told the index.
     */
    public void INITDoctor(int IconId, final PickEvent event) {
        ((TextView) findViewById(R.id.txtKeyBoardTitle)).setText("تعداد درمان در شب");
        ((TextView) findViewById(R.id.txtKeyBoardTitle)).setTextColor(getResources().getColor(R.color.colorGreen1));
        ((ImageView) findViewById(R.id.imgIconKeyBoard)).setImageResource(IconId);

        List<String> StringValues = new ArrayList<>();
        StringValues.add("یک درمان همیشه");
        StringValues.add("2 درمان همیشه");
        StringValues.add("2 درمان ، 5 نفر و بیشتر در بازی");
        StringValues.add("2 درمان ، 6 نفر و بیشتر در بازی");
        StringValues.add("2 درمان ، 7 نفر و بیشتر در بازی");
        StringValues.add("2 درمان ، 8 نفر و بیشتر در بازی");
        StringValues.add("2 درمان ، 9 نفر و بیشتر در بازی");
        StringValues.add("2 درمان ، 10 نفر و بیشتر در بازی");

        List<Integer> IntValues = new ArrayList<>();
        // Each value pairs with the label at the same position: 99 with the first, 1 with the
        // second, and 5 to 10 with the labels showing those numbers.
        IntValues.add(99);
        IntValues.add(1);
        IntValues.add(5);
        IntValues.add(6);
        IntValues.add(7);
        IntValues.add(8);
        IntValues.add(9);
        IntValues.add(10);

        // The stored value picks the starting row. If no value matches, SelectedItem stays empty
        // and SetPickerItem falls back to row 0.
        int CurrentValue = mLocalData.GetCountLiveForTwoHeal();
        String SelectedItem = "";
        for (int i = 0; i < IntValues.size(); i++)
            if (IntValues.get(i) == CurrentValue)
                SelectedItem = StringValues.get(i);

        String[] items = StringValues.toArray(new String[StringValues.size()]);
        SetPickerItem(findViewById(R.id.KeyBoardPicker), items, SelectedItem, new PickEvent() {
            @Override
            public void onPick(int Index) {
                // Maps the row index back to its value. Choosing row 3, for example, stores 6.
                mLocalData.SetCountLiveForTwoHeal(IntValues.get(Index));
                event.onPick(Index);
            }
        });

        findViewById(R.id.btnCloseKeyboard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().hideKeyboardLayout();
            }
        });
    }

    /**
     * Starts on the first item equal to SelectedItem, or on row 0 when none is equal.
     */
    private static void SetPickerItem(View Picker, String[] Items, String SelectedItem, PickEvent event) {
        int index = 0;
        for (int i = 0; i < Items.length; i++)
            if (Items[i].equals(SelectedItem)) {
                index = i;
                break;
            }

        NumberPicker NumberPicker = (NumberPicker) Picker;
        // Shrinks the range to one row before swapping the array, so the old range is never larger
        // than the new labels while they are set.
        NumberPicker.setMaxValue(0);
        NumberPicker.setDisplayedValues(Items);
        NumberPicker.setMinValue(0);
        NumberPicker.setMaxValue(Items.length - 1);
        NumberPicker.setValue(index);
        NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Min is 0, so the new value i1 is also the index into Items.
                event.onPick(i1);
            }
        });

        KeyBoardLayout.SetForeColorPicker(NumberPicker, R.color.colorYellow);
        KeyBoardLayout.SetDividerColor(NumberPicker, NumberPicker.getResources().getColor(R.color.colorAccent));
    }

    public static void SetForeColorPicker(NumberPicker picker, int ColorId) {
        try {
            // Recolors the private paint the wheel uses to draw. If the field is missing or cannot
            // be read, the error is printed and only the text field below is recolored.
            Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            (((Paint) selectorWheelPaintField.get(picker))).setColor(picker.getResources().getColor(ColorId));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The picker's EditText child draws its text separately from the wheel paint, so it gets
        // the same color.
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(picker.getResources().getColor(ColorId));
            }
        }
        // Redraws so the new paint color shows at once.
        picker.invalidate();
    }

    public static void SetDividerColor(NumberPicker picker, int color) {

        // Looks for mSelectionDivider among NumberPicker's own fields and replaces it with a flat
        // ColorDrawable, stopping at the first match. If the field is not found, nothing changes.
        // Unlike SetForeColorPicker, color here is a resolved color value, not a resource id.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
