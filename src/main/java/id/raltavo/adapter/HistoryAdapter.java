/*
 * Renders HistoryModel bookings as rows showing calendar name, date, booking code, a formatted
 * time range and a status badge. getView takes the entry at the given position and inflates a new
 * row. It fills five text views from the entry and chooses the status text and background from the
 * status string. The adapter keeps the caller's list and the Activity, and uses the Activity to
 * load the badge drawables.
 */
package id.raltavo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import id.raltavo.R;
import id.raltavo.model.HistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    Activity activity;
    Context context;
    /**
     * Static, so the inflater from the most recently built adapter is used by all instances.
     */
    private static LayoutInflater inflater = null;

    private List<HistoryModel> listData;

    public class Holder {
        TextView viewKalendarName;
        TextView viewDate;
        TextView viewCode;
        TextView viewTime;
        TextView viewStatus;
    }

    public HistoryAdapter(Activity mainActivity, List<HistoryModel> listData) {
        activity = mainActivity;
        this.context=mainActivity;
        this.listData=listData;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listData.size();
    }

    /**
     * Returns the position rather than the HistoryModel at it.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryModel data = listData.get(position);

        final Holder holder;
        holder=new Holder();

        View rowView;
        rowView = inflater.inflate(R.layout.item_history, null);

        holder.viewKalendarName = (TextView)rowView.findViewById(R.id.viewKalendarName);
        holder.viewDate = (TextView)rowView.findViewById(R.id.viewDate);
        holder.viewCode = (TextView)rowView.findViewById(R.id.viewCode);
        holder.viewTime = (TextView)rowView.findViewById(R.id.viewTime);
        holder.viewStatus = (TextView)rowView.findViewById(R.id.viewStatus);

        holder.viewKalendarName.setText(data.getnama_kalendar());
        holder.viewDate.setText(data.getdate());
        holder.viewCode.setText(data.getappointment_booking_code());

        // Same rule as the calendar rows: "1300-1400" becomes "13:00" and "14:00". A plain hyphen
        // pattern splits the same way as an escaped one. A missing hyphen, or a part under two
        // characters, throws.
        String [] dataTrim = data.getappointment_timeslot().split("-");
        StringBuilder strOne = new StringBuilder(dataTrim[0]);
        strOne.insert(2, ":");
        StringBuilder strTwo = new StringBuilder(dataTrim[1]);
        strTwo.insert(2, ":");

        // With the example above, the label reads "dari 13:00 ke 14:00".
        holder.viewTime.setText("dari "+strOne+" ke "+strTwo);

        // Only the exact status "draft" gets "Tertunda" with bg_button_grey. Every other value,
        // including unknown ones, gets "Tuntas" with bg_button_brown. A null status throws.
        if(data.getstatus().equals("draft")){
            holder.viewStatus.setText("Tertunda");
            holder.viewStatus.setBackgroundDrawable( activity.getResources().getDrawable(R.drawable.bg_button_grey) );
        }else{
            holder.viewStatus.setText("Tuntas");
            holder.viewStatus.setBackgroundDrawable( activity.getResources().getDrawable(R.drawable.bg_button_brown) );
        }

        return rowView;

    }
}
