/*
 * Turns a list of CalendarModel entries into list rows, each a single text view showing a time
 * range, colored by the entry's slot value. The list view asks getCount for the size and getView
 * for each row. getView reads the entry at that position, reformats its time string and picks the
 * background color. The same list object passed in is kept, so later changes to it show on the
 * next refresh.
 */
package id.raltavo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.raltavo.R;
import id.raltavo.model.CalendarModel;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    Activity activity;
    Context context;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    private List<CalendarModel> listData;

    public class Holder {
        TextView viewText;
    }

    public CalendarAdapter(Activity mainActivity, List<CalendarModel> listData) {
        activity = mainActivity;
        this.context=mainActivity;
        this.listData=listData;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the model; code that needs the entry must index
        // listData.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarModel data = listData.get(position);

        final Holder holder;
        holder=new Holder();

        View rowView;
        rowView = inflater.inflate(R.layout.item_calendar, null);

        holder.viewText = (TextView)rowView.findViewById(R.id.viewText);

        // Expects a time like "0800-1000": splitting on the hyphen gives "0800" and "1000", and
        // inserting a colon at index 2 turns them into "08:00-10:00". A value with no hyphen, or a
        // part shorter than two characters, throws an index exception.
        String [] dataTrim = data.gettime().split("\\-");
        StringBuilder strOne = new StringBuilder(dataTrim[0]);
        strOne.insert(2, ":");
        StringBuilder strTwo = new StringBuilder(dataTrim[1]);
        strTwo.insert(2, ":");

        holder.viewText.setText(strOne.toString()+"-"+strTwo.toString());

        // Slot "0" gets the first color and any other slot string gets the second; a null slot
        // throws NullPointerException.
        if(data.getslot().equals("0")){
            holder.viewText.setBackgroundColor(Color.parseColor("#FFB4B4B4"));
        }else{
            holder.viewText.setBackgroundColor(Color.parseColor("#b0976d"));
        }

        return rowView;
    }
}
