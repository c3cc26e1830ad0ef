/*
 * List dialog whose rows are the strings of an array resource named in its Argument. initView
 * loads the array and sets a centered-text adapter on the list from android.R.layout.list_content.
 * A tap hands the listener the position and that row's string.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

public class Style2Dialog extends BaseDialog{
    private Argument argument;
    @BindView(android.R.id.list) ListView listView;

    private String[] array;

    public static BaseDialog newInstance(Argument argument) {
        Style2Dialog dialog = new Style2Dialog();
        dialog.setArgument( argument);
        return dialog;
    }

    public void setArgument(Argument argument) {
        this.argument = argument;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Without an Argument the list is empty and no resource is read.
        array = argument == null ? new String[0] : getResources().getStringArray(argument.arrayRes);
        listView.setAdapter(new MyAdapter(array,inflater));
    }

    @Override
    protected int getLayoutResId() {
        return android.R.layout.list_content;
    }
    @OnItemClick(android.R.id.list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == android.R.id.list){

            if (argument.listener!=null){
                // array is the same array the adapter shows, so array[position] is the tapped
                // row's text.
                argument.listener.onClick(this,position,array[position]);
            }
        }
    }



    /**
     * Adapter over a fixed string array; each item's id is its position.
     */
    private static class MyAdapter extends BaseAdapter{
        LayoutInflater inflater;
        String[] data;

        MyAdapter(String[] data, LayoutInflater inflater) {
            this.data = data;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled. A new row is inflated and its TextView cached in a Holder tag
            // only when convertView is null; a reused row reads the holder back and only its text
            // changes.
            if (convertView==null){
                convertView = inflater.inflate(android.R.layout.simple_list_item_1,null);
                holder = new Holder();
                holder.textView = ((TextView) convertView.findViewById(android.R.id.text1));
                // Gravity is set once when the row is inflated, and recycled rows keep it.
                holder.textView.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            }else {
                holder = ((Holder) convertView.getTag());
            }
            holder.textView.setText(data[position]);
            return convertView;
        }

        private static class Holder{
            TextView textView;
        }
    }

    public static final class Argument{
        public int arrayRes;
        public DialogInterface.ItemListener listener;
    }
}
