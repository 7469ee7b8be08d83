/*
 * Shows a list of any item type in a spinner, turning each item into its label with the function
 * given to the constructor. The closed view and the drop-down rows both go through createView,
 * which reuses a recycled row if one is passed, fills its spinner_text view, and then sets
 * scrolling single-line text for the closed view or full wrapping text for the drop-down rows.
 */
package com.mitavan.beto_mobil.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitavan.beto_mobil.R;

import java.util.List;
import java.util.function.Function;

public class SpinerAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private List<T> items;
    private Function<T, String> displayFunction;

    /**
     * The same list goes to the superclass and to items, so the base adapter and createView read
     * the same data.
     */
    public SpinerAdapter(Context context, List<T> items, Function<T, String> displayFunction) {
        super(context, R.layout.spinner_item, items);
        this.context = context;
        this.items = items;
        this.displayFunction = displayFunction;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, R.layout.spinner_item, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, R.layout.spinner_dropdown_item, true);
    }

    private View createView(int position, View convertView, ViewGroup parent, int layout, boolean isDropdown) {
        // A row is inflated only when none is recycled; both layouts must contain a view with id
        // spinner_text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.spinner_text);

        // When the position is out of range or the item is null, setText is skipped and a recycled
        // row keeps its earlier text.
        if (position >= 0 && position < items.size()) {
            T item = items.get(position);
            if (item != null) {
                textView.setText(displayFunction.apply(item));
            }
        }

        if (!isDropdown) {
            enableMarquee(textView);
        } else {
            textView.setEllipsize(null);
            textView.setSingleLine(false);
            textView.setSelected(false); // Tam metni g√∂stermek i√ßin
        }

        return convertView;
    }

    /**
     * A marquee only runs on single-line text that is selected; a repeat limit of -1 makes it loop
     * forever.
     */
    private void enableMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1); // Sonsuz kaydƒ±rma
        textView.setSelected(true); // üî• Marquee‚Äòyi tetikler
    }
}
