/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), not served.
 * Up to three linked columns: column 2 lists the children of the item chosen in column 1, column 3
 * those of the item chosen in column 2. Items show IPickerViewData.getPickerViewText() or their
 * toString().
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        if (mWheel1 != null) {
            updateWheels();
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (mWheel1 != null) {
            updateWheels();
        }
    }

    @Override
    protected void initWheels(LinearLayout wheelsLayout) {
        mWheel1 = addWheel(wheelsLayout, mPickerOptions.label1);
        mWheel2 = addWheel(wheelsLayout, mPickerOptions.label2);
        mWheel3 = addWheel(wheelsLayout, mPickerOptions.label3);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Column 2 and column 3 always go back to their first item here, and column 3 does
                // the same when column 2 moves; the library, unless isRestoreItem is set, keeps
                // the index these columns already had, clamped to the last item of the new list.
                fillColumn2(newVal, 0);
                fillColumn3(newVal, 0, 0);
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillColumn3(mWheel1.getValue(), newVal, 0);
            }
        });
    }

    @Override
    protected void updateWheels() {
        if (mWheel1 == null) {
            return;
        }
        List<T> items1 = mOptions1Items == null ? Collections.<T>emptyList() : mOptions1Items;
        setWheelValues(mWheel1, texts(items1), mPickerOptions.option1);
        mWheel1.setWrapSelectorWheel(mPickerOptions.cyclic);
        fillColumn2(mWheel1.getValue(), mPickerOptions.option2);
        fillColumn3(mWheel1.getValue(), mWheel2.getValue(), mPickerOptions.option3);
    }

    private void fillColumn2(int option1, int select) {
        List<T> items = childItems(mOptions2Items, option1);
        mWheel2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
        setWheelValues(mWheel2, texts(items), select);
    }

    private void fillColumn3(int option1, int option2, int select) {
        List<T> items = null;
        if (mOptions3Items != null && option1 >= 0 && option1 < mOptions3Items.size()) {
            items = childItems(mOptions3Items.get(option1), option2);
        }
        mWheel3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
        setWheelValues(mWheel3, texts(items == null ? Collections.<T>emptyList() : items), select);
    }

    private static <E> List<E> childItems(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }

    /** Remembers the wheels' choice as the next selection and reports it. */
    @Override
    public void returnData() {
        int option1 = mWheel1 == null ? mPickerOptions.option1 : mWheel1.getValue();
        int option2 = mWheel2 == null || mOptions2Items == null ? 0 : mWheel2.getValue();
        int option3 = mWheel3 == null || mOptions3Items == null ? 0 : mWheel3.getValue();
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
