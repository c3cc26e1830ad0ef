/*
 * Renders TestItem rows, each with a text field and a button shown or hidden per item, and
 * forwards user input to one ItemClickListener. A button press reports the item's type, the button
 * and the row's current field text. For rows without a button, text edits are reported instead
 * through this adapter acting as a TextWatcher, always as type 9. Row views are recycled through
 * ViewHolder tags, so getView resets visibility and listeners for whichever row it binds.
 */
package com.raldetia.mosantim.test;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.raldetia.mosantim.R;

import java.util.ArrayList;
import java.util.List;

public class TestItemAdapter extends BaseAdapter implements TextWatcher {
    private LayoutInflater inflater;
    private List<TestItem> items = new ArrayList<TestItem>();
    private ItemClickListener itemClickListener;

    public TestItemAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.test_item_entity, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        final TestItem item = (TestItem) getItem(position);

        vh.button.setVisibility(item.isButtonVisible() ? View.VISIBLE : View.GONE);
        vh.editText.setVisibility(item.isEditVisible() ? View.VISIBLE : View.GONE);
        if (item.isButtonVisible()) {
            vh.button.setText(item.getButtonText());
        }
        if (item.isEditVisible()) {
            vh.editText.setHint(item.getHint());
        }
        // One adapter instance watches every field. It is removed before being added so a recycled
        // view never holds it twice, and it is removed outright when a view is bound to a row with
        // a button, so typing in that row is not reported.
        if (!item.isButtonVisible()){
            vh.editText.removeTextChangedListener(this);
            vh.editText.addTextChangedListener(this);
        }else {
            vh.editText.removeTextChangedListener(this);
        }
        final EditText editText = vh.editText;
        // A new listener is set on each bind so that a recycled button reports the item and field
        // of its current position.
        vh.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(item.getType(), (Button) v, editText.getText().toString());
                }
            }
        });

        return convertView;
    }

    public void addItems(List<TestItem> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reports the text as type 9 with a null button, whatever row it came from. This matches
        // the activity's list, where the type-9 row is the only one without a button.
        if (itemClickListener != null) {
            itemClickListener.onClick(9, null, editable.toString());
        }
    }

    /**
     * Caches a row's field and button. The constructor also stores itself as the view's tag.
     */
    static class ViewHolder {
        EditText editText;
        Button button;

        public ViewHolder(View view) {
            if (view == null) {
                throw new NullPointerException("view can not be null !");
            }
            editText = (EditText) view.findViewById(R.id.et_item);
            button = (Button) view.findViewById(R.id.btn_item);
            view.setTag(this);
        }
    }

    public interface ItemClickListener {
        void onClick(int type, Button button, String message);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


}
