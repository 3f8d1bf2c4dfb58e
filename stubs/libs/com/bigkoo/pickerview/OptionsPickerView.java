// Stand-in for the unpublished com.bigkoo.pickerview library (Android-PickerView, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one option from one to three linked levels. Plain version of the wheel picker: a list
 * dialog per level (level 2 lists the entries under the level-1 choice, and so on); when the last
 * level with entries has been chosen the listener gets the indexes (0 for unused levels).
 * Entries are shown with String.valueOf(..).
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private List<?> level1 = Collections.emptyList();
    private List<? extends List<?>> level2;
    private List<? extends List<? extends List<?>>> level3;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.title = builder.title;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.level1 = options1 == null ? Collections.emptyList() : options1;
        this.level2 = options2;
        this.level3 = options3;
    }

    public void show() {
        choose(level1, index1 -> {
            List<?> sub2 = at(level2, index1);
            choose(sub2, index2 -> {
                List<? extends List<?>> sub3s = at(level3, index1);
                choose(at(sub3s, index2), index3 -> {
                    if (listener != null) {
                        listener.onOptionsSelect(index1, index2, index3, null);
                    }
                });
            });
        });
    }

    private static <E> E at(List<? extends E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Shows a list dialog for the entries; with no entries the choice is index 0 at once. */
    private void choose(List<?> entries, Chosen next) {
        if (entries == null || entries.isEmpty()) {
            next.chosen(0);
            return;
        }
        List<String> names = new ArrayList<>();
        for (Object entry : entries) {
            names.add(String.valueOf(entry));
        }
        new AlertDialog.Builder(context)
                .setTitle(title == null || title.isEmpty() ? null : title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> next.chosen(which))
                .show();
    }

    private interface Chosen {
        void chosen(int index);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Wheel styling; a list dialog has no divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Wheel styling; a list dialog uses the theme's text colour. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Wheel styling; a list dialog uses the theme's text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        /** Levels are always linked here: level 2 depends on the level-1 choice. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
